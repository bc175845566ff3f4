package DalroVel;

/** The base of SecondaryExtensionPoint; nothing calls a member of it. */
class SecondaryExtensionBase {
}

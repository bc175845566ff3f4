package DalroVel;

/** The base of ExtensionPoint; nothing calls a member of it. */
class ExtensionBase {
}

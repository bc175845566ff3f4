package DalroVel;

/** The base of DefaultKeyData; nothing calls a member of it. */
class BaseKeyData {
}

package DalroVel;

/** The base of ValueHelper; nothing calls a member of it. */
class ValueHelperBase {
}

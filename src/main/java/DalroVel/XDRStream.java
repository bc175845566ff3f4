package DalroVel;

/** DerWriter under the name some callers use. */
class XDRStream extends DerWriter {
}

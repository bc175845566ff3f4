package DalroVel;

/** DerWriter under the name some callers use. */
class OutputBuffer extends DerWriter {
}

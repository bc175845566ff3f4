package DalroVel;

/** DerWriter under the name some callers use. */
class Encoder extends DerWriter {
}

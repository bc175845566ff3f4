package DalroVel;

/** DerWriter under the name some callers use. */
class DerBuffer extends DerWriter {
}

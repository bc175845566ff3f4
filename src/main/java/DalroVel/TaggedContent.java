package DalroVel;

/** The element inside an explicit tag, kept as its encoding. */
class TaggedContent extends Asn1Element {
}

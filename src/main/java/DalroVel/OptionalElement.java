package DalroVel;

/** An optional tagged field, kept as its encoding. */
class OptionalElement extends Asn1Element {
}

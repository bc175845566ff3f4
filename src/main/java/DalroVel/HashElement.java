package DalroVel;

/** A field of ExtensionBlock (the validity), kept as its encoding. */
class HashElement extends Asn1Element {
}

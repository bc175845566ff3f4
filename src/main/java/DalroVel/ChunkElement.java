package DalroVel;

/** A field of ExtensionBlock (the signature algorithm), kept as its encoding. */
class ChunkElement extends Asn1Element {
}

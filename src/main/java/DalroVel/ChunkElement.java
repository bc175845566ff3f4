package DalroVel;

/** A field of TbsCertificate (the signature algorithm), kept as its encoding. */
class ChunkElement extends Asn1Element {
}

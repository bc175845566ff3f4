package DalroVel;

/** A field of TbsCertificate (the subject public key info), kept as its encoding. */
class BinaryElement extends Asn1Element {
}

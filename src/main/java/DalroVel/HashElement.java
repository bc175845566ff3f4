package DalroVel;

/** A field of TbsCertificate (the validity), kept as its encoding. */
class HashElement extends Asn1Element {
}

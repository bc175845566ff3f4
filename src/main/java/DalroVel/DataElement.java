package DalroVel;

/** A name field of TbsCertificate (issuer, subject), kept as its encoding. */
class DataElement extends Asn1Element {
}

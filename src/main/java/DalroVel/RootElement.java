package DalroVel;

/** The first field of TbsCertificate (a certificate's serial number), kept as its encoding. */
class RootElement extends Asn1Element {
}

package DalroVel;

/** A name field of ExtensionBlock (issuer, subject), kept as its encoding. */
class DataElement extends Asn1Element {
}

package DalroVel;

/** The first part of a FrameDecoder, kept as its encoding. */
class HeaderCodec extends Asn1Element {
}

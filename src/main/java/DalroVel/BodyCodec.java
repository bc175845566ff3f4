package DalroVel;

/** The second part of a FrameDecoder, kept as its encoding. */
class BodyCodec extends Asn1Element {
}

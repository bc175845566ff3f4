package DalroVel;

/** The header part of a CompositeCodec, kept as its encoding. */
class Reader extends Codec {
}

package DalroVel;

/**
 * A codec used to manage signed integers of up to four bytes.
 */
class IntegerCodec extends Codec {
	/**
 	 * Value associated with the codec
	 */
	int value;

	/**
	 * Constructs a new integer codec
	 */
	public IntegerCodec() {
		tag = 2;
	}

	/**
	 * Encodes a codec to an encoder
	 *
     * @param out Encoder object
	 */
	@Override
	public void encode(Encoder out) throws CodecException {
		out.writeInt(value, tag);
	}

	@Override
	protected void decodeValue() {
		// An int holds four bytes, so longer content cannot be represented.
		if (contentLength > 4) {
			throw new CodecException(446, "Error decoding.");
		}
		// sign-extend from the first byte
		value = ((content[0] & 0x80) != 0) ? -1 : 0;
		for (int j = 0; j < contentLength; j++) {
			value <<= 8;
			value |= content[j] & 0xff;
		}
	}
}

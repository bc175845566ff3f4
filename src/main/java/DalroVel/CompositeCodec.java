package DalroVel;

/**
 * Composite codec contains both a header component and a body component.
 */
class CompositeCodec extends Codec {
	Reader headerCodec;
	Codec bodyCodec;

	/**
	 * Creates the header codec and a body codec that stays absent until enabled.
	 */
	public CompositeCodec() {
		headerCodec = new Reader();
		bodyCodec = new Codec();
		tag = 48;
		bodyCodec.setEnabled(false);
	}

	/**
	 * Encodes the header first, then the body.
	 */
	@Override
	public void encode(Encoder enc) throws CodecException {
		// Header and body go into a separate encoder first, so that their joined bytes are written
		// to enc in a single call.
		Encoder outenc = new Encoder();
		headerCodec.encode(outenc);
		bodyCodec.encode(outenc);
		outenc.finish();
		enc.write(outenc.toByteArray());
	}	

	/**
	 * Decodes the header first, then the body, if necessary.
	 */
	@Override
	protected int decode(byte[] data, int offset) {
		int pos = headerCodec.parse(data, offset);
		// While the header is incomplete, the current position is returned so parsing can resume
		// on more data. The body is not touched until then.
		if (!headerCodec.complete)
			return pos;
		pos = bodyCodec.parse(data, pos);
		if (!bodyCodec.complete)
			return pos;
		bodyCodec.finish();
		// Once the body is finished, any bytes after it are handed to parseRemainder.
		return parseRemainder(data, pos);
	}
}

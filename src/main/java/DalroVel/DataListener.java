package DalroVel;

/**
 * Listener that receives a range of bytes.
 */
public interface DataListener {
	/**
	 * The listener receives the len bytes of data starting at index pos.
	 */
	void onBytes(byte[] data, int pos, int len);
}

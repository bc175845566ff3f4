package DalroVel;

/** A transform fed a stream piece by piece: reset, process each piece, finish with the last. */
public interface StreamProcessor {
  /**
   * Called before the first piece, so state from an earlier stream does not carry over.
   */
  void reset() throws CryptoException;

  int process(byte[] input, int offset, int length, byte[] output, int outputOffset) throws CryptoException;

  byte[] finish(byte[] input, int offset, int length) throws CryptoException;
}

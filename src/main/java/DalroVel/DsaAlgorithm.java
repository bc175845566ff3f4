package DalroVel;

/** An asymmetric signature algorithm with its legal key sizes and its current key size. */
public abstract class DsaAlgorithm {
  protected KeySizes[] legalKeySizes;
  protected int keySize;

  /**
   * Takes a hash value that the caller has already computed.
   */
  public abstract byte[] createSignature(byte[] hashValue) throws CryptoException;

  public abstract boolean verifySignature(byte[] hashValue, byte[] signature) throws CryptoException;

  /**
   * includePrivate decides whether x is filled in.
   */
  public abstract DsaParameters exportParameters(boolean includePrivate) throws CryptoException;

  public abstract void importParameters(DsaParameters parameters) throws CryptoException;

  public abstract String getKeyExchangeAlgorithm();

  public abstract String getSignatureAlgorithm();
}

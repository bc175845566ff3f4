package DalroVel;

/** SHA-1 (HMAC-SHA1 when a key is given). */
public class Sha1Hash extends HashAlgorithm {
  public Sha1Hash() {
    this(null);
  }

  public Sha1Hash(byte[] key) {
    super("SHA1", key);
  }
}

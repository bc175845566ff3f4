package DalroVel;

public class Sha256Digest
  extends HashAlgorithm
{
  public Sha256Digest()
    throws HashException
  {
    // No key: a plain SHA-256 hash.
    this(null);
  }
  
  public Sha256Digest(byte[] key)
    throws HashException
  {
    super("SHA256", key);
  }
}

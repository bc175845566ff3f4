package DalroVel;

public class Sha256Digest
  extends HashAlgorithm
{
  public Sha256Digest()
    throws HashException
  {
    // Passes null as the byte array to the other constructor.
    this(null);
  }
  
  public Sha256Digest(byte[] paramArrayOfByte)
    throws HashException
  {
    super("SHA256", paramArrayOfByte);
  }
}

package DalroVel;

/** DSA domain parameters and key values as unsigned big-endian bytes; x only with the private key. */
public class DsaParameters {
  public byte[] p;
  public byte[] q;
  public byte[] g;
  public byte[] y;
  /**
   * Null when only the public key is held.
   */
  public byte[] x;
}

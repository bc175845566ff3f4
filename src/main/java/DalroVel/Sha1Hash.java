package DalroVel;

/** SHA-1. */
public class Sha1Hash extends HashAlgorithm {
  public Sha1Hash() {
    // The name is SHA1, with no hyphen; the second argument is null.
    super("SHA1", null);
  }
}

package DalroVel;

/**
 * HashAlgorithm throws this with code 1 when an algorithm is unsupported.
 */
public class HashException extends CoreException {
  public HashException(int code, String message) {
    super(code, message);
  }
}

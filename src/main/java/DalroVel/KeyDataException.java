package DalroVel;

public class KeyDataException extends CoreException {
  /**
   * Passes the numeric code and message on to CoreException unchanged.
   */
  public KeyDataException(int code, String message) {
    super(code, message);
  }
}

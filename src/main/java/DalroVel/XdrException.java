package DalroVel;

/**
 * Carries a numeric code; a NULL element with content raises it.
 */
public class XdrException extends CoreException {
  public XdrException(int code, String message) {
    super(code, message);
  }
}

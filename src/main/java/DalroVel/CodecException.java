package DalroVel;

/**
 * Unlike CatalogException, its code is numeric.
 */
public class CodecException extends CoreException {
  public CodecException(int code, String message) {
    super(code, message);
  }
  public CodecException(Exception cause) {
    super(cause);
  }
}

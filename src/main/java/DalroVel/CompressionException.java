package DalroVel;

/**
 * Compression errors; numeric code and message pass to CoreException.
 */
public class CompressionException extends CoreException {
  public CompressionException(int code, String message) {
    super(code, message);
  }
}

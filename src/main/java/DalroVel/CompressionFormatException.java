package DalroVel;

/**
 * Bad compressed data; code and message pass to CoreException.
 */
public class CompressionFormatException extends CoreException {
  public CompressionFormatException(int code, String message) {
    super(code, message);
  }
}

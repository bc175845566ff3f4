package DalroVel;

public class CryptoException extends CoreException {
  public CryptoException(String message) {
    // Code 0 when no code is given.
    super(0, message);
  }
  public CryptoException(int code, String message) {
    super(code, message);
  }
  public CryptoException(Exception cause, int code, String message) {
    super(cause, code, message);
  }
}

package DalroVel;

public class ErrorCodeException extends CoreException {
  public ErrorCodeException(int code, String message) {
    super(code, message);
  }
}

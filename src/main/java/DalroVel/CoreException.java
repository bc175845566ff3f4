package DalroVel;

/**
 * A component error with a numeric code. Unchecked: it is thrown from methods that declare
 * nothing.
 */
public class CoreException extends RuntimeException {
  private final int code;

  public CoreException(int code, String message) {
    super(message);
    this.code = code;
  }

  public CoreException(Exception cause, int code, String message) {
    super(message, cause);
    this.code = code;
  }

  public CoreException(Exception cause) {
    // A wrapped CoreException keeps its code; any other cause gets code 0.
    this(cause, cause instanceof CoreException ? ((CoreException) cause).getCode() : 0, describe(cause));
  }

  public int getCode() {
    return code;
  }

  /** The message of an exception, or its class name when it has none. */
  public static String describe(Exception ex) {
    String message = ex.getMessage();
    // A null or empty message falls back to the class name, such as java.io.EOFException.
    return message == null || message.length() == 0 ? ex.getClass().getName() : message;
  }
}

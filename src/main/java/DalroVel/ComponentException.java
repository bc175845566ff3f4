package DalroVel;

/**
 * Component errors; code and message go unchanged to CoreException.
 */
public class ComponentException extends CoreException {
  public ComponentException(int code, String message) {
    super(code, message);
  }
}

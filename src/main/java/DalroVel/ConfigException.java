package DalroVel;

/**
 * Configuration errors; numeric code and message pass to CoreException.
 */
public class ConfigException extends CoreException {
  public ConfigException(int code, String message) {
    super(code, message);
  }
}

package DalroVel;

public class EncodingException extends CoreException {
  /**
   * Takes a numeric code, unlike the string codes of CatalogException.
   */
  public EncodingException(int code, String message) {
    super(code, message);
  }
}

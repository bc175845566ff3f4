package DalroVel;

public class LoaderException extends CatalogException {
  /**
   * Takes a string code, passed with the message to CatalogException.
   */
  public LoaderException(String code, String message) {
    super(code, message);
  }
}

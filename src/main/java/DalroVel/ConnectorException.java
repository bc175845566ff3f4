package DalroVel;

public class ConnectorException extends CatalogException {
  /**
   * The code is text here, unlike the numeric codes of CoreException.
   */
  public ConnectorException(String code, String message) {
    super(code, message);
  }
}

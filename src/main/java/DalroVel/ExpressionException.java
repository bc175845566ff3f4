package DalroVel;

public class ExpressionException extends CatalogException {
  public ExpressionException(String code, String message) {
    // The string code is passed on to CatalogException.
    super(code, message);
  }
}

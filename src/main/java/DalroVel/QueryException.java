package DalroVel;

public class QueryException extends CatalogException {
  public QueryException(String code, String message) {
    // The code and the message go unchanged to CatalogException.
    super(code, message);
  }
}

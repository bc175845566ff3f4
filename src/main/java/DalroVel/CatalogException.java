package DalroVel;

/**
 * An engine error with a string code (such as "rsb:else" or "testconnection") and a message.
 * Unchecked: its subclasses cross each other's throws clauses.
 */
public class CatalogException extends RuntimeException {
  private final String code;

  public CatalogException(String code, String message) {
    super(message);
    // A null code becomes empty, so getCode never returns null.
    this.code = code == null ? "" : code;
  }

  public String getCode() {
    return code;
  }
}

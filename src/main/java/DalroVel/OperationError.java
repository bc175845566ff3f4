package DalroVel;

public class OperationError extends CatalogException {
  public OperationError(String message) {
    // The code is always empty, so only the message tells these errors apart.
    super("", message);
  }
}

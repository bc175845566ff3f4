package DalroVel;

public class OperationException extends CatalogException {
  public OperationException(String message) {
    // The code is always empty; Operation's last default throws this.
    super("", message);
  }
}

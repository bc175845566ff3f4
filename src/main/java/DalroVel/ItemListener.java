package DalroVel;

/** {@link ResponseHandler} under the name and method its implementers use. */
public interface ItemListener extends ResponseHandler {
  void onItem(OperationContext context) throws CatalogException;

  /**
   * Forwards every response to onItem, so implementers need only that method.
   */
  default void handleResponse(OperationContext context) throws CatalogException {
    onItem(context);
  }
}

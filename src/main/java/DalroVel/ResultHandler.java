package DalroVel;

/** {@link ResponseHandler} under the name and method its implementers use. */
public interface ResultHandler extends ResponseHandler {
  void handleResult(OperationContext context) throws CatalogException;

  /**
   * The engine calls handleResponse, and implementers write handleResult.
   */
  default void handleResponse(OperationContext context) throws CatalogException {
    handleResult(context);
  }
}

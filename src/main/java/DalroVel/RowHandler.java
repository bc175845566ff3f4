package DalroVel;

/** {@link ResponseHandler} under the name and method its implementers use. */
public interface RowHandler extends ResponseHandler {
  void handleRow(OperationContext context) throws CatalogException;

  default void handleResponse(OperationContext context) throws CatalogException {
    handleRow(context);
  }
}

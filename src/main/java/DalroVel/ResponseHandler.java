package DalroVel;

/**
 * Called once per JSON row with the operation's context, whose current item holds the row.
 * RowHandler, ItemListener and ResultHandler are the same callback under the names their
 * implementers use.
 */
public interface ResponseHandler {
  /**
   * The row comes through the context's current item, not as an argument.
   */
  void handleResponse(OperationContext context) throws CatalogException;
}

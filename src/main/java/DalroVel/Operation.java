package DalroVel;

/**
 * An operation that rsb:call (or another operation) runs on a context. Implementers define one of
 * the entry points below, each taking the context under another of its names; the engine calls
 * perform, and the defaults hand the same context on to the next form. ScriptOperation, Procedure
 * and ConnectorOperation are this interface.
 */
public interface Operation {
  default void perform(ScriptContext context) throws CatalogException {
    // The engine calls perform. Each default hands the same context on to the next entry point, so
    // an implementer overrides just one.
    execute((OperationContext) context);
  }

  default void execute(OperationContext context) throws CatalogException {
    execute((OperationSettings) context);
  }

  default void execute(OperationSettings context) throws CatalogException {
    // This cast needs a ProcedureContext; any other context throws ClassCastException.
    execute((ProcedureContext) context);
  }

  default void execute(ProcedureContext context) throws CatalogException {
    // This is reached only when the implementer overrides none of the entry points.
    throw new OperationException(getClass().getName() + " defines no execute method.");
  }
}

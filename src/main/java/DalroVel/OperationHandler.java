package DalroVel;

/**
 * Handler for operations.
 */
public interface OperationHandler extends Handler {
}

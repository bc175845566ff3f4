package DalroVel;

/** The base of OperationHandler; it declares no callback of its own. */
public interface Handler {
}

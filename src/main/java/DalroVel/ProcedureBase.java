package DalroVel;

/** The base of the engine's own procedures: an Operation that keeps the connections it uses. */
public abstract class ProcedureBase extends ConnectionRegistry implements Procedure {
}

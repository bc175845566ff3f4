package DalroVel;

/** The engine context ({@link ScriptEngine}) under the name some callers use. */
public class Session extends ProcedureContext {
}

package DalroVel;

/** The engine context ({@link ScriptEngine}) under the name some callers use. */
public class OperationContext extends OperationSettings {
}

package DalroVel;

/** The engine context ({@link ScriptEngine}) as it is made: every name of the context at once. */
public class ScriptContext extends RequestContext {
}

package DalroVel;

/** The SQL-function base under the name some functions extend. */
public abstract class ScriptFunction extends SqlFunction {
}

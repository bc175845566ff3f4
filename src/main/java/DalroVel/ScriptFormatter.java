package DalroVel;

/** The value-formatter base under the name some formatters extend. */
public abstract class ScriptFormatter extends FormatterBase {
}

package DalroVel;

/** The ParsedStatement under the name its statements use. */
public abstract class BaseStatement extends ParsedStatement {
}

package DalroVel;

/** {@link Operation} under the name some operations implement. */
public interface ScriptOperation extends Operation {
}

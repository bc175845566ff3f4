package DalroVel;

/** A Formatter under the name some formatters implement. */
public interface ValueFormatter extends Formatter {
}

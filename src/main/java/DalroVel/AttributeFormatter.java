package DalroVel;

/** A Formatter under the name some formatters implement. */
public interface AttributeFormatter extends Formatter {
}

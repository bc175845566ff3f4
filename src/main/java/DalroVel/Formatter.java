package DalroVel;

/**
 * A script formatter or function: the value(s) of an attribute (null or empty when the attribute
 * does not exist) and the call's parameters in, the formatted text out.
 */
public interface Formatter {
  String getInfo();

  /**
   * params may be null; FormatterBase turns null into an empty array.
   */
  String format(String[] values, String[] params) throws CatalogException;
}

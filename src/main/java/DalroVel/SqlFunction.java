package DalroVel;

/** A function called with all its arguments as parameters, e.g. QUOTENAME(x, '"'). */
public abstract class SqlFunction implements Formatter {
  public abstract String evaluate(String[] params) throws CatalogException;

  public String format(String[] values, String[] params) throws CatalogException {
    // A null params becomes an empty array, so evaluate always gets an array; values is ignored.
    return evaluate(params == null ? new String[0] : params);
  }
}

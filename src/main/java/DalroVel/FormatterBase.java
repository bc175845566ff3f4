package DalroVel;

import java.util.Map;
import java.util.TreeMap;

/**
 * The base of formatters that format one attribute value. A call reaches the first hook a
 * formatter overrides: format(value, params), then formatValue, then evaluate; the info text is
 * getInfo, else getDocumentation. BaseFormatter and ScriptFormatter are this same base.
 */
public abstract class FormatterBase implements Formatter {
  /** The first value, null when the attribute does not exist, so that def('') can tell. */
  public String format(String[] values, String[] params) throws CatalogException {
    // Only the first value is used, and later values are ignored.
    String value = values == null || values.length == 0 ? null : values[0];
    // Null params become an empty array so the hooks need not check.
    return format(value, params == null ? new String[0] : params);
  }

  public String format(String value, String[] params) throws CatalogException {
    // A subclass that overrides a hook bypasses the ones after it. One that overrides none fails
    // on every call.
    return formatValue(value, params);
  }

  public String formatValue(String value, String[] params) throws CatalogException {
    return evaluate(value, params);
  }

  public String evaluate(String value, String[] params) throws CatalogException {
    throw new CatalogException(TextUtil.getName(this), "The formatter does not format values.");
  }

  public String getInfo() {
    return getDocumentation();
  }

  public String getDocumentation() {
    return "<rsb:info title='" + TextUtil.getName(this) + "'/>";
  }

  /** The formatter a script names (any case), or null when there is none. */
  public static Formatter forName(String name) {
    // The map's comparator makes the lookup ignore case; surrounding spaces are trimmed.
    return name == null ? null : Registry.FORMATTERS.get(name.trim());
  }

  /** The name a formatter is registered under, or null. */
  static String nameOf(Object formatter) {
    for (Map.Entry<String, Formatter> entry : Registry.FORMATTERS.entrySet()) {
      // Matching is by exact class, so a subclass of a registered formatter has no name. A class
      // registered twice gets its first name in case-insensitive order.
      if (formatter != null && entry.getValue().getClass() == formatter.getClass()) return entry.getKey();
    }
    return null;
  }

  /**
   * Holder class: the registry is filled on its first use, not when FormatterBase loads.
   */
  private static class Registry {
    /**
     * Keys compare ignoring case, so "EXPR" and "expr" are one key, and a later put under the same
     * name replaces the earlier one.
     */
    static final Map<String, Formatter> FORMATTERS = new TreeMap<String, Formatter>(String.CASE_INSENSITIVE_ORDER);

    static {
      FORMATTERS.put("def", new AttributeDefault());
      FORMATTERS.put("htmldecode", new HtmlDecodeAttr());
      FORMATTERS.put("and", new AndFunction());
      FORMATTERS.put("isalpha", new AlphaFormatter());
      FORMATTERS.put("highlight", new HighlightFormatter());
      FORMATTERS.put("isleapyear", new LeapYearFormatter());
      FORMATTERS.put("split", new StringSplitFormatter());
      FORMATTERS.put("dirname", new DirectoryNameAttr());
      FORMATTERS.put("EXPR", new ExprFunction());
      FORMATTERS.put("QUOTENAME", new QuoteNameAttr());
    }
  }
}

/*
 * Splits one key=value configuration line into a key, an optional index written as key[n], and a
 * value, then converts the value on demand to boolean, int or long. The constructor does all the
 * splitting. The getters only read its results, except getIndex, which parses the bracket text
 * lazily.
 */
package DalroVel;

public class ConfigLine{
  private String key = "";

  private String value = "";

  private boolean hasNoValue = false;

  private int cachedIndex = -1;

  private String indexText = "";

  public ConfigLine( String line)
  {
    this (line , false );
  }

  /**
   * Key and value are trimmed. Only a value that starts with a double quote is unquoted. When
   * decode is true, such a value is also unescaped: \n, \r and \t become control characters, and
   * any other escaped character stands for itself, so \" gives a quote.
   */
  public ConfigLine( String line, boolean decode)
  {
    if (line == null || line.length() == 0) {
      return;
    }
    int eq = line.indexOf("=");
    if (eq == -1) {
      // A line without '=' keeps an empty value and sets this flag, which is how "flag" is told
      // apart from "flag=".
      hasNoValue = true;
      key = line.trim();
    } else {
      key = line.substring(0, eq).trim();
      if (eq < line.length() - 1) {
        value = line.substring(eq + 1).trim();
      }
      if (value.startsWith("\"")) {
        int end = value.length();
        // a lone opening quote has no closing quote to strip
        if (end > 1 && value.charAt(end - 1) == '\"') {
          end--;
        }
        value = value.substring(1, end);
        if (decode) {
          StringBuffer buf = new StringBuffer();
          for (int i = 0; i < value.length(); i++) {
            // A backslash in the last position has nothing to escape and is kept as is.
            if (value.charAt(i) == '\\' && i + 1 < value.length()) {
              i++;
              if (value.charAt(i) == 'r') {
                buf.append('\r');
              } else if (value.charAt(i) == 'n') {
                buf.append('\n');
              } else if (value.charAt(i) == 't') {
                buf.append('\t');
              } else {
                buf.append(value.charAt(i));
              }
            } else {
              buf.append(value.charAt(i));
            }
          }
          value = buf.toString();
        }
      }
    }
    // The bracketed part is cut out of the key: "size[2]x" gives key "sizex" and index text "2".
    // With no closing bracket, everything after '[' becomes the index text.
    int openBracket = key.indexOf("[");
    if (openBracket != -1) {
      int closeBracket = key.indexOf("]", openBracket);
      if (closeBracket < 0) {
        closeBracket = key.length();
      }
      if (closeBracket != openBracket) {
        indexText = key.substring(openBracket + 1, closeBracket);
      }
      key = key.substring(0, openBracket) + (closeBracket==key.length() ? "" : key.substring(closeBracket + 1));
    }
  }

  /**
   * Returns -1 when there is no index or its text is not an integer. A failed parse is retried on
   * each call, while a non-negative result is kept.
   */
  public int getIndex() {
    if (cachedIndex < 0)
      try {
        cachedIndex = Integer.parseInt(indexText);
      } catch (Exception x) {
      }
    return cachedIndex;
  }

  public boolean isNoValue() {
    return hasNoValue;
  }

  public boolean keyEquals(String name) {
    return StringUtil.matches(key, name);
  }

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }

  public String getValueText() {
    return value;
  }

  public boolean getBoolean() throws ConfigException {
    String val = value.toLowerCase().trim();
    if (val.equals("1") || val.equals("yes") || val.equals("true")) {
      return true;
    }
    if (val.equals("0") || val.equals("no") || val.equals("false")) {
      return false;
    }
    throw new ConfigException(202, "Error parsing boolean value \""
        + key + "\": [" + value + "]");
  }

  /**
   * The value is lowercased, so the hex prefix may be 0x or 0X. Any parse failure becomes
   * ConfigException 202, naming the key and the raw value.
   */
  public int getInt() throws ConfigException {
    String val = value.toLowerCase().trim();
    try {
      if (val.startsWith("0x")) {
          return (int)StringUtil.parseHex(val.substring(2));
      }
      return Integer.parseInt(val);
    } catch (Exception e) {
    }
    throw new ConfigException(202, "Error parsing integer value \""
        + key + "\": [" + value + "]");
  }

  public long getLong() throws ConfigException {
    String val = value.toLowerCase().trim();
    try {
      if (val.startsWith("0x")) {
          return StringUtil.parseHexLong(val.substring(2));
      }
      return Long.parseLong(val);
    } catch (Exception e) {
    }
    throw new ConfigException(202, "Error parsing long value \""
        + key + "\": [" + value + "]");
  }
}

package DalroVel;

import java.util.Hashtable;

/**
 * Reads a connection string of Name=Value; pairs into a table keyed by the names as written.
 * A value may be quoted with ' or ", and then holds ; and = as text (a doubled quote inside
 * stands for one quote). Empty pairs are skipped; a name without '=' gets an empty value.
 */
public class ConnectionStringParser {

  public static Hashtable parse(String connectionString) throws DriverException {
    Hashtable<String, String> parts = new Hashtable<String, String>();
    // A null string reads as empty and gives an empty table.
    String s = connectionString == null ? "" : connectionString;
    int i = 0;
    int n = s.length();
    while (i < n) {
      int eq = i;
      while (eq < n && s.charAt(eq) != '=' && s.charAt(eq) != ';') eq++;
      String name = s.substring(i, eq).trim();
      String value = "";
      i = eq;
      if (i < n && s.charAt(i) == '=') {
        i++;
        while (i < n && s.charAt(i) == ' ') i++;
        if (i < n && (s.charAt(i) == '"' || s.charAt(i) == '\'')) {
          char quote = s.charAt(i++);
          StringBuilder sb = new StringBuilder();
          while (true) {
            if (i >= n) {
              throw new DriverException("Invalid connection string: the quoted value of '" + name + "' has no closing " + quote + ".");
            }
            char c = s.charAt(i++);
            if (c == quote) {
              // A doubled quote is one literal quote: 'it''s' reads as it's.
              if (i < n && s.charAt(i) == quote) {
                sb.append(quote);
                i++;
              } else {
                break;
              }
            } else {
              sb.append(c);
            }
          }
          value = sb.toString();
          while (i < n && s.charAt(i) == ' ') i++;
          // Only spaces may follow the closing quote before ';' or the end, so "a='x'y" throws.
          if (i < n && s.charAt(i) != ';') {
            throw new DriverException("Invalid connection string: unexpected text after the quoted value of '" + name + "'.");
          }
        } else {
          // An unquoted value runs to the next ';' and keeps its trailing spaces.
          int end = s.indexOf(';', i);
          if (end < 0) end = n;
          value = s.substring(i, end);
          i = end;
        }
      }
      // Steps past the ';', or past the end when there is none.
      i++;
      // Empty pairs such as ";;" are skipped, but "=x" has a value without a name and throws.
      if (name.length() == 0) {
        if (value.length() > 0) {
          throw new DriverException("Invalid connection string: a value has no name.");
        }
        continue;
      }
      // A repeated name keeps its last value.
      parts.put(name, value);
    }
    return parts;
  }
}

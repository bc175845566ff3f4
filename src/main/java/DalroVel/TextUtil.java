package DalroVel;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's text helpers. Util, Utils, StringUtils, CoreUtil, Convert, StringUtil, TextHelper
 * and StringHelper are the same helpers under the names their callers use.
 */
public class TextUtil {
  public static boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }

  public static boolean isNullOrEmpty(String s) {
    return isEmpty(s);
  }

  /** "true", "yes", "on" and "1" are true, "false", "no", "off" and "0" false; else the default. */
  public static boolean parseBoolean(String s, boolean def) {
    if (isEmpty(s)) return def;
    String v = s.trim().toLowerCase();
    if (v.equals("true") || v.equals("yes") || v.equals("on") || v.equals("1")) return true;
    if (v.equals("false") || v.equals("no") || v.equals("off") || v.equals("0")) return false;
    return def;
  }

  public static boolean toBoolean(String s, boolean def) {
    return parseBoolean(s, def);
  }

  public static boolean toBoolean(String s) {
    return parseBoolean(s, false);
  }

  public static boolean toBool(String s, boolean def) {
    return parseBoolean(s, def);
  }

  public static int parseInt(String s) {
    return Integer.parseInt(s.trim());
  }

  public static int toInt(String s, int def) {
    try {
      return parseInt(s);
    } catch (RuntimeException e) {
      return def;
    }
  }

  public static int toInt(String s) {
    return toInt(s, 0);
  }

  public static long parseLong(String s, long def) {
    try {
      return Long.parseLong(s.trim());
    } catch (RuntimeException e) {
      return def;
    }
  }

  public static long toLong(String s, long def) {
    return parseLong(s, def);
  }

  /** The message of an exception, or its class name when it has none. */
  public static String describe(Throwable ex) {
    String message = ex.getMessage();
    return isEmpty(message) ? ex.getClass().getName() : message;
  }

  public static String exceptionMessage(Throwable ex) {
    return describe(ex);
  }

  public static String errorMessage(Throwable ex) {
    return describe(ex);
  }

  public static String getMessage(Throwable ex) {
    return describe(ex);
  }

  public static String errorText(Throwable ex) {
    return describe(ex);
  }

  /** Splits at each literal occurrence of the separator; empty pieces are kept. */
  public static String[] split(String value, boolean trim, String separator) {
    List<String> parts = new ArrayList<String>();
    if (value == null) return new String[0];
    int start = 0;
    int at;
    while (separator.length() > 0 && (at = value.indexOf(separator, start)) >= 0) {
      parts.add(trim ? value.substring(start, at).trim() : value.substring(start, at));
      start = at + separator.length();
    }
    parts.add(trim ? value.substring(start).trim() : value.substring(start));
    return parts.toArray(new String[0]);
  }

  public static String[] split(String value, boolean trim, char separator) {
    return split(value, trim, String.valueOf(separator));
  }

  public static String[] split(String value, String separator) {
    return split(value, false, separator);
  }

  public static String ifEmpty(String value, String def) {
    return isEmpty(value) ? def : value;
  }

  public static String toStr(Object value) {
    return value == null ? "" : value.toString();
  }

  public static boolean isEqual(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }

  /** Names compare without regard to case. */
  public static boolean namesEqual(String a, String b) {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }
}

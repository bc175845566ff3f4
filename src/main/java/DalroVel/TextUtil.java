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
    // Null or empty gives def; case and surrounding blanks are ignored, so " Yes " is true and "2"
    // gives def.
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
    // There is no default here: null, or text that is not an int, throws.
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
    // An empty message counts as none.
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
    // Null gives no pieces, but "" gives one empty piece.
    if (value == null) return new String[0];
    int start = 0;
    int at;
    // An empty separator never splits, so the whole value is one piece; "a,,b" with "," gives "a",
    // "", "b".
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

  /** The name a formatter is registered under (FormatterBase.forName), else its class name. */
  public static String getName(Object formatter) {
    String name = FormatterBase.nameOf(formatter);
    return name != null ? name : formatter.getClass().getSimpleName();
  }

  public static String nameOf(Object formatter) {
    return getName(formatter);
  }

  public static String getFormatterName(Object formatter) {
    return getName(formatter);
  }

  /** The part of a path before its last / or \ ("" when there is none). */
  public static String getDirectoryName(String path) {
    // A NUL character is rejected before any lookup.
    if (path.indexOf('\0') >= 0) throw new IllegalArgumentException("Illegal characters in path.");
    int separator = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    // A root keeps its slash: "/a" gives "/", "a/b" gives "a", and "a" gives "".
    return separator < 0 ? "" : path.substring(0, separator == 0 ? 1 : separator);
  }

  public static String htmlDecode(String value) {
    return org.apache.commons.text.StringEscapeUtils.unescapeHtml4(value);
  }

  public static String escapeRegex(String value) {
    return java.util.regex.Pattern.quote(value);
  }

  /** Key match: the same name without regard to case. */
  public static boolean matches(String a, String b) {
    return namesEqual(a, b);
  }

  public static long parseHex(String s) {
    // This parse is signed: "ffffffffffffffff" is out of range and throws, while parseHexLong
    // accepts it.
    return Long.parseLong(s.trim(), 16);
  }

  /** The pieces between any of the separator characters; empty pieces are dropped. */
  public static String[] tokenize(String value, String separators) {
    List<String> parts = new ArrayList<String>();
    // Null reads as ""; each character of separators is a separator on its own, so "a,,b" with ","
    // gives "a", "b".
    java.util.StringTokenizer st = new java.util.StringTokenizer(value == null ? "" : value, separators);
    while (st.hasMoreTokens()) parts.add(st.nextToken());
    return parts.toArray(new String[0]);
  }

  /** The string's bytes in ISO-8859-1 (one byte per character, as line separators need). */
  public static byte[] toBytes(String s) {
    // Characters above U+00FF cannot be encoded and come out as '?'.
    return s == null ? new byte[0] : s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
  }

  /** substring with start and end clamped to the string. */
  public static String substring(String s, int start, int end) {
    // For example, ("abc", 2, 10) gives "c" and ("abc", 5, 10) gives "".
    end = Math.min(end, s.length());
    start = Math.max(0, Math.min(start, end));
    return s.substring(start, end);
  }

  /** All 64 bits: "ffffffffffffffff" gives -1. */
  public static long parseHexLong(String s) {
    // More than 16 hex digits still throw.
    return Long.parseUnsignedLong(s.trim(), 16);
  }

  public static java.util.Date now() {
    return new java.util.Date();
  }

  /** value as JSON string text: quotes, backslashes and control characters escaped (and non-ASCII as well with unicode). */
  public static String escape(String value, boolean unicode) {
    StringBuilder sb = new StringBuilder();
    for (char c : value.toCharArray()) {
      if (c == '"' || c == '\\') sb.append('\\').append(c);
      else if (c < 0x20 || (unicode && c > 0x7e)) sb.append(String.format("\\u%04x", (int) c));
      else sb.append(c);
    }
    return sb.toString();
  }

  /** Base64url without padding (RFC 7515). */
  public static String base64UrlEncode(byte[] data) {
    return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(data);
  }

  /** Response text as the bytes written out: UTF-8. */
  public static byte[] toOutputBytes(String s) {
    return s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
  }

  public static String base64UrlEncodeString(String value) {
    return base64UrlEncode(value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
  }

  /** An XML-encoded name back as written: each _xHHHH_ is the character HHHH. Null stays null. */
  public static String decode(String name) {
    // Without "_x" the same string comes back; a match needs exactly four hex digits, so "_x0041_"
    // gives "A".
    if (name == null || name.indexOf("_x") < 0) return name;
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("_x([0-9A-Fa-f]{4})_").matcher(name);
    StringBuffer sb = new StringBuffer();
    while (m.find()) {
      // quoteReplacement keeps a decoded '$' or '\' from being read as a group reference.
      m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  /** Copies every attribute of the row into the copy; existing ones are kept unless overwrite. */
  public static void copyAttributes(Settings from, Settings to, boolean overwrite) {
    to.copyFrom(from, overwrite);
  }

  /** Copies a context's inputs into the item; existing ones are kept unless overwrite. */
  public static void applyProperties(ScriptEngine from, Settings to, boolean overwrite) {
    to.copyFrom(from.getInputs(), overwrite);
  }

  /**
   * Copies the settings of from into to (note the order: destination first); a value to already
   * has (an operation's input, such as a WHERE SearchTerms) is kept.
   */
  public static void copySettings(Settings to, Settings from) {
    to.copyFrom(from, false);
  }

  /** Percent-decodes a value as sent in a form or URL (a token copied from a token response). */
  public static String decodeValue(String value) {
    // Null decodes to "".
    if (value == null) return "";
    try {
      // '+' stays a plus instead of becoming a space, so "a+b" decodes to "a+b"; a malformed
      // escape such as "%zz" throws IllegalArgumentException.
      return java.net.URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
    } catch (java.io.UnsupportedEncodingException e) {
      return value;
    }
  }
}

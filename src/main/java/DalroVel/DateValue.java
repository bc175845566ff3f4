package DalroVel;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A date and time with its UTC offset, read and written with .NET-style patterns: d/dd day,
 * ddd/dddd weekday name, M/MM month, MMM/MMMM month name, yy/yyyy year, H/HH hour, mm minute,
 * ss second, z/zz/zzz offset (+h, +hh, +hh:mm; parsing takes +hhmm, +hh:mm or Z), 'quoted'
 * literals; any other character stands for itself.
 */
public class DateValue {
   private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July",
      "August", "September", "October", "November", "December"};
   private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

   /**
    * Fields the pattern does not read keep these defaults, so "HH:mm" alone gives year 1, January
    * 1 at that time with offset 0.
    */
   private int year = 1, month = 1, day = 1, hour = 0, minute = 0, second = 0;
   private int offsetMinutes = 0;

   public static DateValue parse(String text, String pattern) throws CoreException {
      return parse(text, pattern, false);
   }

   /** With lenient set, text left over after the pattern is ignored, except a trailing offset or Z. */
   static DateValue parse(String text, String pattern, boolean lenient) throws CoreException {
      DateValue d = new DateValue();
      // A one-element array lets the helpers advance the shared read position.
      int[] pos = {0};
      if (text == null) text = "";
      try {
         for (int i = 0; i < pattern.length(); ) {
            char c = pattern.charAt(i);
            // n is the length of the run of equal pattern letters, e.g. 3 for "MMM".
            int n = run(pattern, i);
            if (c == '\'') {
               int end = pattern.indexOf('\'', i + 1);
               // An unclosed quote makes the rest of the pattern literal.
               if (end < 0) end = pattern.length();
               String lit = pattern.substring(i + 1, end);
               expect(text, pos, lit);
               i = end + 1;
               continue;
            }
            switch (c) {
               case 'd':
                  // Weekday names are matched and skipped but not checked against the date.
                  if (n >= 3) word(text, pos, DAYS); else d.day = number(text, pos, n, 2);
                  break;
               case 'M':
                  if (n >= 3) d.month = word(text, pos, MONTHS) + 1; else d.month = number(text, pos, n, 2);
                  break;
               case 'y':
                  // "y" and "yy" read up to two digits and add 2000, so "99" gives 2099; longer
                  // runs read up to four digits or the run's width.
                  d.year = number(text, pos, n, n <= 2 ? 2 : 4);
                  if (n <= 2) d.year += 2000;
                  break;
               case 'H':
                  d.hour = number(text, pos, n, 2);
                  break;
               case 'm':
                  d.minute = number(text, pos, n, 2);
                  break;
               case 's':
                  d.second = number(text, pos, n, 2);
                  break;
               case 'z':
                  d.offsetMinutes = offset(text, pos);
                  break;
               default:
                  // Any other run must appear verbatim in the text, e.g. "-" or ":".
                  expect(text, pos, pattern.substring(i, i + n));
            }
            i += n;
         }
         // Leftover text is trimmed; if it starts with +, - or Z it is read as the offset, and a
         // malformed offset still fails the parse.
         if (lenient && pos[0] < text.length()) {
            String rest = text.substring(pos[0]).trim();
            if (rest.length() > 0 && (rest.charAt(0) == '+' || rest.charAt(0) == '-' || rest.charAt(0) == 'Z')) {
               d.offsetMinutes = offset(rest, new int[]{0});
            }
         } else if (pos[0] < text.length()) {
            throw new IllegalArgumentException("extra text");
         }
      } catch (RuntimeException e) {
         // Every RuntimeException from the helpers, including a read past the end, becomes one
         // CoreException naming the text and the pattern.
         throw new CoreException(e, 0, "The date '" + text + "' does not match the format '" + pattern + "'.");
      }
      return d;
   }

   public String format(String pattern) {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < pattern.length(); ) {
         char c = pattern.charAt(i);
         int n = run(pattern, i);
         if (c == '\'') {
            int end = pattern.indexOf('\'', i + 1);
            if (end < 0) end = pattern.length();
            sb.append(pattern.substring(i + 1, end));
            i = end + 1;
            continue;
         }
         switch (c) {
            case 'd':
               if (n >= 3) sb.append(name(DAYS[dayOfWeek()], n)); else sb.append(pad(day, n));
               break;
            case 'M':
               if (n >= 3) sb.append(name(MONTHS[month - 1], n)); else sb.append(pad(month, n));
               break;
            // Short years write year % 100, so 2024 with "yy" gives "24".
            case 'y': sb.append(n <= 2 ? pad(year % 100, n) : pad(year, n)); break;
            case 'H': sb.append(pad(hour, n)); break;
            case 'm': sb.append(pad(minute, n)); break;
            case 's': sb.append(pad(second, n)); break;
            case 'z':
               // Example: -330 minutes writes "-5" for z, "-05" for zz and "-05:30" for zzz.
               int a = Math.abs(offsetMinutes);
               sb.append(offsetMinutes < 0 ? '-' : '+');
               sb.append(n == 1 ? String.valueOf(a / 60) : pad(a / 60, 2));
               if (n >= 3) sb.append(':').append(pad(a % 60, 2));
               break;
            default:
               sb.append(pattern.substring(i, i + n));
         }
         i += n;
      }
      return sb.toString();
   }

   /**
    * Index into DAYS with Sunday as 0, since DAY_OF_WEEK counts Sunday as 1. UTC and clear() keep
    * the local zone and time out of the result.
    */
   private int dayOfWeek() {
      Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.ENGLISH);
      cal.clear();
      cal.set(year, month - 1, day);
      return cal.get(Calendar.DAY_OF_WEEK) - 1;
   }

   /**
    * Length of the run of the character at i: "yyyy-MM" at 0 gives 4.
    */
   private static int run(String p, int i) {
      int j = i;
      while (j < p.length() && p.charAt(j) == p.charAt(i)) j++;
      return j - i;
   }

   private static String name(String full, int n) {
      // "MMM" gives the three-letter form, and four or more letters give the full name.
      return n == 3 ? full.substring(0, 3) : full;
   }

   /**
    * Pads with zeros to n digits but never cuts: pad(7, 2) is "07" and pad(2024, 2) is "2024".
    */
   private static String pad(int v, int n) {
      String s = String.valueOf(v);
      while (s.length() < n) s = "0" + s;
      return s;
   }

   private static void expect(String text, int[] pos, String lit) {
      if (!text.startsWith(lit, pos[0])) throw new IllegalArgumentException(lit);
      pos[0] += lit.length();
   }

   /** Reads at least min (1 or the pattern width) and at most max digits. */
   private static int number(String text, int[] pos, int width, int max) {
      int start = pos[0];
      // Reads up to the larger of max and the width and stops at a non-digit. So "HHmm" on "0930"
      // reads 9 then 30, and "dd" on "123" reads 12 and leaves 3.
      int limit = Math.min(text.length(), start + Math.max(max, width));
      while (pos[0] < limit && Character.isDigit(text.charAt(pos[0]))) pos[0]++;
      if (pos[0] == start) throw new IllegalArgumentException("digits");
      return Integer.parseInt(text.substring(start, pos[0]));
   }

   /** Matches a full name or its three-letter form, returning its index. */
   private static int word(String text, int[] pos, String[] names) {
      // Full names are tried first, so "March" is not read as "Mar" followed by "ch". Matching
      // ignores case.
      for (int i = 0; i < names.length; i++) {
         if (text.regionMatches(true, pos[0], names[i], 0, names[i].length())) {
            pos[0] += names[i].length();
            return i;
         }
      }
      for (int i = 0; i < names.length; i++) {
         if (text.regionMatches(true, pos[0], names[i], 0, 3)) {
            pos[0] += 3;
            return i;
         }
      }
      throw new IllegalArgumentException("name");
   }

   private static int offset(String text, int[] pos) {
      // "Z" means UTC, offset 0.
      if (pos[0] < text.length() && text.charAt(pos[0]) == 'Z') {
         pos[0]++;
         return 0;
      }
      // At the end of the text this charAt throws, and parse reports it as a format mismatch.
      char sign = text.charAt(pos[0]);
      if (sign != '+' && sign != '-') throw new IllegalArgumentException("offset");
      pos[0]++;
      int h = number(text, pos, 1, 2);
      int m = 0;
      // The colon is optional: "+0530" and "+05:30" give 330, "+5" gives 300, and "-0130" gives
      // -90.
      if (pos[0] < text.length() && text.charAt(pos[0]) == ':') pos[0]++;
      if (pos[0] < text.length() && Character.isDigit(text.charAt(pos[0]))) m = number(text, pos, 2, 2);
      int total = h * 60 + m;
      return sign == '-' ? -total : total;
   }
}

package DalroVel;

/**
 * Reads dates with the .NET-style patterns of DateValue.
 */
public class DateConverter {

   public DateValue parse(String text, String pattern) throws CoreException {
      // Strict parse: any text left after the pattern makes it fail with a CoreException.
      return DateValue.parse(text, pattern);
   }

   /** With lenient set, text past the pattern is ignored but a trailing offset (or Z) is kept. */
   public DateValue parseFormatted(String text, String pattern, boolean lenient) throws CoreException {
      // Lenient example: "2024-03-01 extra +0200" with "yyyy-MM-dd" keeps an offset of 120
      // minutes.
      return DateValue.parse(text, pattern, lenient);
   }
}

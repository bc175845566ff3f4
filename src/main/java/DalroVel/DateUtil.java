package DalroVel;

/** Date helpers of the formatters. */
public class DateUtil {
  /** Gregorian rule: every 4th year, except centuries not divisible by 400. */
  public static boolean isLeapYear(int year) {
    // Example: 1900 is not a leap year, while 2000 and 2024 are.
    return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
  }
}

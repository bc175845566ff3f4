package DalroVel;

/** A server variable: its name and value. The daemon's variables are for every client (scope "%"). */
public class Variable {
  private final String name;
  private Object value;

  public Variable(String scope, String name, Object value) {
    this.name = name;
    this.value = value;
  }

  /** A whole number becomes a Long (a numeric variable); other text stays a String. */
  public static Object toValue(String value) {
    // At most 18 digits always fits a long: "-42" becomes -42L, while "1.5" or a 19-digit number
    // stays text.
    if (value != null && value.matches("-?\\d{1,18}"))
      return Long.valueOf(value);
    return value;
  }

  public String getName() {
    return name;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = toValue(value);
  }
}

package DalroVel;

/** A charset of the MySQL protocol: the collation id a client names, as a Java charset. */
public class CharsetSpec {
  private final String name;

  public CharsetSpec(String name) {
    this.name = name;
  }

  /** latin1 collations (5, 8, 15, 31, 47-49, 94) and binary (63) are ISO-8859-1; the rest are read as UTF-8. */
  public static CharsetSpec forCollation(int id) {
    // Only the listed ids map to ISO-8859-1; any other id, even an unknown or negative one, gives
    // UTF-8.
    switch (id) {
      case 5: case 8: case 15: case 31: case 47: case 48: case 49: case 63: case 94:
        return new CharsetSpec("ISO-8859-1");
      default:
        return new CharsetSpec("UTF-8");
    }
  }

  public String getName() {
    return name;
  }
}

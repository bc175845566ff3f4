package DalroVel;

/** How statements are written back as SQL: the quotes around identifiers. */
public class SqlDialect {
  public static final SqlDialect DEFAULT = new SqlDialect('[', ']');
  public static final SqlDialect ANSI = new SqlDialect('"', '"');

  private final char open;
  private final char close;

  public SqlDialect(char open, char close) {
    this.open = open;
    this.close = close;
  }

  /** A closing quote inside the name is doubled. */
  public String quoteIdentifier(String name) {
    String c = String.valueOf(close);
    // Only the closing quote is doubled: with DEFAULT, a]b becomes [a]]b]; with ANSI, a"b becomes
    // "a""b".
    return open + name.replace(c, c + c) + close;
  }
}

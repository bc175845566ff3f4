package DalroVel;

/**
 * An operand: a column, a string, a number, NULL, a ? parameter (index: its 1-based position in
 * the statement) or an @variable (name without the '@').
 */
public class SqlValue extends SqlNode {
  public static final int COLUMN = 0;
  public static final int STRING = 1;
  public static final int NUMBER = 2;
  public static final int NULL = 3;
  public static final int PARAMETER = 4;
  public static final int VARIABLE = 5;

  public final int kind;
  /** The column or variable name. */
  public final String name;
  /** The text of a string or number; null for the other kinds. */
  public final String value;
  /**
   * For a PARAMETER only: in "a = ? AND b = ?" the second ? has index 2.
   */
  public final int index;

  public SqlValue(int kind, String name, String value, int index) {
    this.kind = kind;
    this.name = name;
    this.value = value;
    this.index = index;
  }

  @Override
  public String toSql(SqlDialect dialect) {
    switch (kind) {
      case COLUMN: return dialect.quoteIdentifier(name);
      // Quotes inside are doubled: O'Brien is written 'O''Brien'.
      case STRING: return "'" + value.replace("'", "''") + "'";
      // A number is written back as its text, unquoted.
      case NUMBER: return value;
      case PARAMETER: return "?";
      case VARIABLE: return "@" + name;
      // Covers NULL and any kind not listed.
      default: return "NULL";
    }
  }
}

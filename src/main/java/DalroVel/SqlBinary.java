package DalroVel;

/** Two conditions joined by AND or OR. */
public class SqlBinary extends SqlNode {
  public SqlNode left;
  public String operator;
  public SqlNode right;

  public SqlBinary(SqlNode left, String operator, SqlNode right) {
    this.left = left;
    this.operator = operator;
    this.right = right;
  }

  /** An OR under an AND is written in parentheses; AND binds first when read back. */
  @Override
  public String toSql(SqlDialect dialect) {
    return side(left, dialect) + " " + operator + " " + side(right, dialect);
  }

  private String side(SqlNode node, SqlDialect dialect) {
    String sql = node.toSql(dialect);
    // Example: (a OR b) under AND is written "(a OR b) AND c". Without the parentheses it would
    // read back as a OR (b AND c).
    boolean group = operator.equals("AND") && node instanceof SqlBinary && ((SqlBinary) node).operator.equals("OR");
    return group ? "(" + sql + ")" : sql;
  }
}

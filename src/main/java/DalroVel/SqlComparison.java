package DalroVel;

/** column operator value; the operator is one of = != < > <= >= LIKE ("<>" is read as "!="). */
public class SqlComparison extends SqlNode {
  public SqlValue column;
  public String operator;
  public SqlValue value;

  public SqlComparison(SqlValue column, String operator, SqlValue value) {
    this.column = column;
    this.operator = operator;
    this.value = value;
  }

  @Override
  public String toSql(SqlDialect dialect) {
    // The operator is written as stored, so a '<>' that was read comes back as '!='.
    return column.toSql(dialect) + " " + operator + " " + value.toSql(dialect);
  }
}

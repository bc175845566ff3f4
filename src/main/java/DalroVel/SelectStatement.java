package DalroVel;

/** SELECT columns|* FROM table [WHERE ...] [ORDER BY ...] [LIMIT n] */
public class SelectStatement extends BaseStatement {
  public SelectStatement() {
  }

  public SelectStatement(Tokenizer tk) {
    // A lone * leaves columns empty and means every column; otherwise a comma-separated list of at
    // least one name is read.
    if (!skip(tk, "*")) {
      do {
        columns.add(readName(tk, "column name"));
      } while (skip(tk, ","));
    }
    tk.expect("FROM");
    tableName = readName(tk, "table name");
    parseBody(tk, true);
    parseTail(tk);
  }

  @Override
  protected ParsedStatement newInstance() {
    return new SelectStatement();
  }

  @Override
  public String toSql(SqlDialect dialect) {
    StringBuilder sb = new StringBuilder("SELECT ");
    // Empty columns means * was read, so * is written back.
    if (columns.isEmpty())
      sb.append("*");
    appendColumns(sb, dialect);
    sb.append(" FROM ").append(dialect.quoteIdentifier(tableName));
    if (where != null) {
      sb.append(" WHERE ");
      appendWhere(sb, dialect);
    }
    appendTail(sb, dialect);
    return sb.toString();
  }
}

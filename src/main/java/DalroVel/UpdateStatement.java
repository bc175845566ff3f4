package DalroVel;

/** UPDATE table SET column = value, ... [WHERE ...] */
public class UpdateStatement extends BaseStatement {
  public UpdateStatement() {
  }

  public UpdateStatement(Tokenizer tk) {
    tableName = readName(tk, "table name");
    tk.expect("SET");
    // At least one assignment is required, and columns and values grow together so that index i
    // pairs a column with its value.
    do {
      columns.add(readName(tk, "column name"));
      tk.expect("=");
      values.add(readValue(tk));
    } while (skip(tk, ","));
    parseBody(tk, true);
    expectEnd(tk);
  }

  @Override
  protected ParsedStatement newInstance() {
    return new UpdateStatement();
  }

  @Override
  public String toSql(SqlDialect dialect) {
    StringBuilder sb = new StringBuilder("UPDATE ");
    sb.append(dialect.quoteIdentifier(tableName)).append(" SET ");
    for (int i = 0; i < columns.size(); i++) {
      sb.append(i == 0 ? "" : ", ").append(dialect.quoteIdentifier(columns.get(i)));
      sb.append(" = ").append(values.get(i).toSql(dialect));
    }
    // The WHERE clause is written only when one was parsed.
    if (where != null) {
      sb.append(" WHERE ");
      appendWhere(sb, dialect);
    }
    return sb.toString();
  }
}

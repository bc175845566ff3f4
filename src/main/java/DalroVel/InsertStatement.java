package DalroVel;

/** INSERT INTO table (columns) VALUES (values) */
public class InsertStatement extends BaseStatement {
  public InsertStatement() {
  }

  public InsertStatement(Tokenizer tk) {
    tk.expect("INTO");
    tableName = readName(tk, "table name");
    tk.expect("(");
    // Each list takes at least one entry and ends at the first token that is not a comma.
    do {
      columns.add(readName(tk, "column name"));
    } while (skip(tk, ","));
    tk.expect(")");
    tk.expect("VALUES");
    tk.expect("(");
    do {
      values.add(readValue(tk));
    } while (skip(tk, ","));
    tk.expect(")");
    // Checked before expectEnd, so a count mismatch is reported even when text follows the
    // statement.
    if (columns.size() != values.size())
      throw tk.error(SqlMessages.get("The number of columns and values does not match."));
    expectEnd(tk);
  }

  @Override
  protected ParsedStatement newInstance() {
    return new InsertStatement();
  }

  @Override
  public String toSql(SqlDialect dialect) {
    StringBuilder sb = new StringBuilder("INSERT INTO ");
    sb.append(dialect.quoteIdentifier(tableName)).append(" (");
    appendColumns(sb, dialect);
    sb.append(") VALUES (");
    appendValues(sb, dialect);
    return sb.append(")").toString();
  }
}

package DalroVel;

/** EXEC procedure [@]name = value, ...; the names are getColumns(), the procedure getTableName(). */
public class ExecStatement extends BaseStatement {
  public ExecStatement() {
  }

  public ExecStatement(Tokenizer tk) {
    tableName = readName(tk, "procedure name");
    // A bare EXEC with a procedure name and no parameters.
    if (tk.peek().isEnd()) {
      expectEnd(tk);
      return;
    }
    do {
      Token name = tk.next();
      // A parameter name may be a variable, a word or an identifier.
      if (name.type != Token.VARIABLE && name.type != Token.WORD && name.type != Token.IDENTIFIER)
        throw tk.error(SqlMessages.format("Expected parameter name but found '{0}'.", name.text), name.position);
      // columns and values stay parallel: index i of each holds one name = value pair.
      columns.add(name.text);
      tk.expect("=");
      values.add(readValue(tk));
    } while (skip(tk, ","));
    expectEnd(tk);
  }

  public String getProcedure() {
    return tableName;
  }

  @Override
  protected ParsedStatement newInstance() {
    return new ExecStatement();
  }

  @Override
  public String toSql(SqlDialect dialect) {
    StringBuilder sb = new StringBuilder("EXEC ");
    // The procedure is quoted by the dialect, while parameter names are written as stored after
    // "@".
    sb.append(dialect.quoteIdentifier(tableName));
    for (int i = 0; i < columns.size(); i++)
      sb.append(i == 0 ? " @" : ", @").append(columns.get(i)).append(" = ").append(values.get(i).toSql(dialect));
    return sb.toString();
  }
}

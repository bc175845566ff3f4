package DalroVel;

/** SET @name = value */
public class SetStatement extends BaseStatement {
  private String name;
  private SqlValue value;

  public SetStatement() {
  }

  public SetStatement(Tokenizer tk) {
    // The token text is stored without the '@'; toSql adds it back.
    name = readVariable(tk);
    tk.expect("=");
    value = readValue(tk);
    // Nothing may follow the value.
    expectEnd(tk);
  }

  static String readVariable(Tokenizer tk) {
    Token t = tk.next();
    // Only a VARIABLE token is accepted; any other token reports its own text and position.
    if (t.type != Token.VARIABLE)
      throw tk.error(SqlMessages.format("Expected @variable but found '{0}'.", t.text), t.position);
    return t.text;
  }

  /** The variable name without the '@'. */
  public String getName() {
    return name;
  }

  public SqlValue getValue() {
    return value;
  }

  @Override
  protected ParsedStatement newInstance() {
    return new SetStatement();
  }

  @Override
  public String toSql(SqlDialect dialect) {
    return "SET @" + name + " = " + value.toSql(dialect);
  }
}

package DalroVel;

/** DECLARE @name type, the type with an optional (length[, scale]). */
public class DeclareStatement extends BaseStatement {
  private String name;
  private String type;

  public DeclareStatement() {
  }

  public DeclareStatement(Tokenizer tk) {
    name = SetStatement.readVariable(tk);
    type = readName(tk, "data type");
    // The size list is rebuilt from the tokens: "decimal ( 10 , 2 )" becomes "decimal(10,2)".
    if (skip(tk, "(")) {
      StringBuilder sb = new StringBuilder(type).append("(");
      do {
        Token n = tk.next();
        if (n.type != Token.NUMBER)
          throw tk.error(SqlMessages.format("Expected a number but found '{0}'.", n.text), n.position);
        // Every number except the first, which follows "(", is preceded by a comma.
        sb.append(sb.charAt(sb.length() - 1) == '(' ? "" : ",").append(n.text);
      } while (skip(tk, ","));
      tk.expect(")");
      type = sb.append(")").toString();
    }
    // Nothing may follow the declaration.
    expectEnd(tk);
  }

  /** The variable name without the '@'. */
  public String getName() {
    return name;
  }

  public String getType() {
    return type;
  }

  @Override
  protected ParsedStatement newInstance() {
    return new DeclareStatement();
  }

  @Override
  public String toSql(SqlDialect dialect) {
    return "DECLARE @" + name + " " + type;
  }
}

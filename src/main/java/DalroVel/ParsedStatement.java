package DalroVel;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed statement: its table (the procedure of an EXEC), the WHERE tree, the column list
 * (selected, inserted, updated, or EXEC's parameter names) with the values that go with it, the
 * ORDER BY and LIMIT, and the number of ? parameters. Each statement's constructor reads its
 * tokens after the statement keyword. BaseStatement is the same under the name its statements use.
 */
public abstract class ParsedStatement {
  protected Token table;
  protected String tableName = "";
  protected SqlNode where;
  protected List<String> columns = new ArrayList<String>();
  protected List<SqlValue> values = new ArrayList<SqlValue>();
  /** Pairs of column and "ASC" or "DESC". */
  protected List<String[]> orderBy = new ArrayList<String[]>();
  /**
   * -1 means there is no LIMIT; appendTail writes LIMIT only when it is 0 or more.
   */
  protected int limit = -1;
  /**
   * Holds the highest parameter index read, not a count of ? tokens.
   */
  protected int parameterCount;

  public String getTableName() {
    return tableName;
  }

  public SqlNode getWhere() {
    return where;
  }

  /** The comparisons of the WHERE tree in the order written, whether joined by AND or OR. */
  public List<SqlComparison> getConditions() {
    List<SqlComparison> list = new ArrayList<SqlComparison>();
    // With no WHERE, collect gets null and the list stays empty.
    collect(where, list);
    return list;
  }

  private static void collect(SqlNode node, List<SqlComparison> list) {
    // Only SqlBinary and SqlComparison are walked; any other node adds nothing.
    if (node instanceof SqlBinary) {
      collect(((SqlBinary) node).left, list);
      collect(((SqlBinary) node).right, list);
    } else if (node instanceof SqlComparison) {
      list.add((SqlComparison) node);
    }
  }

  /** SELECT: the columns (empty for *); INSERT, UPDATE: the columns set; EXEC: parameter names. */
  public List<String> getColumns() {
    return columns;
  }

  /** The values that go with getColumns() (INSERT, UPDATE, EXEC). */
  public List<SqlValue> getValues() {
    return values;
  }

  public List<String[]> getOrderBy() {
    return orderBy;
  }

  /** The LIMIT, or -1 without one. */
  public int getLimit() {
    return limit;
  }

  public int getParameterCount() {
    return parameterCount;
  }

  public abstract String toSql(SqlDialect dialect);

  protected abstract ParsedStatement newInstance();

  protected String readName(Tokenizer tk, String what) {
    Token t = tk.next();
    if (t.isEnd())
      throw tk.error(SqlMessages.format("Expected {0} but statement ended prematurely.", what), t.position);
    // Both words and identifiers are accepted as names.
    if (t.type != Token.WORD && t.type != Token.IDENTIFIER)
      throw tk.error(SqlMessages.format("Expected {0} but found '{1}'.", what, t.text), t.position);
    return t.text;
  }

  /** Reads the given word or operator when it is next. */
  protected static boolean skip(Tokenizer tk, String word) {
    // When the token does not match, it stays unread for the next rule.
    if (!tk.peek().equals(word))
      return false;
    tk.next();
    return true;
  }

  /** Reads [WHERE condition] when where is allowed. */
  protected void parseBody(Tokenizer tk, boolean allowWhere) {
    if (allowWhere && skip(tk, "WHERE"))
      where = parseOr(tk);
  }

  /** Reads [ORDER BY column [ASC|DESC], ...] [LIMIT n] and the end of the statement. */
  protected void parseTail(Tokenizer tk) {
    if (skip(tk, "ORDER")) {
      tk.expect("BY");
      do {
        String column = readName(tk, "column name");
        // DESC is tried first; otherwise an ASC, if present, is read. The direction is always
        // "ASC" or "DESC".
        String direction = skip(tk, "DESC") ? "DESC" : "ASC";
        if (direction.equals("ASC"))
          skip(tk, "ASC");
        orderBy.add(new String[] { column, direction });
      } while (skip(tk, ","));
    }
    if (skip(tk, "LIMIT")) {
      Token n = tk.next();
      // Only a whole NUMBER is taken, so "LIMIT 2.5" fails.
      if (n.type != Token.NUMBER || n.text.indexOf('.') >= 0)
        throw tk.error(SqlMessages.format("Expected a number after LIMIT but found '{0}'.", n.text), n.position);
      limit = Integer.parseInt(n.text);
    }
    // Anything left over is an error, so ORDER BY must come before LIMIT.
    expectEnd(tk);
  }

  protected void expectEnd(Tokenizer tk) {
    Token t = tk.next();
    if (!t.isEnd())
      throw tk.error(SqlMessages.format("Unexpected '{0}'.", t.text), t.position);
  }

  protected SqlNode parseOr(Tokenizer tk) {
    // AND binds tighter than OR: "a=1 OR b=2 AND c=3" parses as a=1 OR (b=2 AND c=3). Both chains
    // build left-deep.
    SqlNode node = parseAnd(tk);
    while (skip(tk, "OR"))
      node = new SqlBinary(node, "OR", parseAnd(tk));
    return node;
  }

  protected SqlNode parseAnd(Tokenizer tk) {
    SqlNode node = parseComparison(tk);
    while (skip(tk, "AND"))
      node = new SqlBinary(node, "AND", parseComparison(tk));
    return node;
  }

  protected SqlNode parseComparison(Tokenizer tk) {
    // A parenthesis starts again at OR, so any nesting depth is allowed.
    if (skip(tk, "(")) {
      SqlNode node = parseOr(tk);
      tk.expect(")");
      return node;
    }
    // The left side must be a column name; a value there is an error.
    SqlValue column = new SqlValue(SqlValue.COLUMN, readName(tk, "column name"), null, 0);
    Token op = tk.next();
    String operator = null;
    // Tokens match whole, so the order of the list does not matter. "<>" is stored as "!=".
    for (String o : new String[] { "=", "!=", "<>", "<", ">", "<=", ">=", "LIKE" })
      if (op.equals(o))
        operator = o.equals("<>") ? "!=" : o;
    if (operator == null)
      throw tk.error(SqlMessages.format("Expected a comparison operator but found '{0}'.", op.text), op.position);
    return new SqlComparison(column, operator, readValue(tk));
  }

  /** Reads a string, number, NULL, ? or @variable. */
  protected SqlValue readValue(Tokenizer tk) {
    Token t = tk.next();
    if (t.type == Token.STRING)
      return new SqlValue(SqlValue.STRING, null, t.text, 0);
    if (t.type == Token.NUMBER)
      return new SqlValue(SqlValue.NUMBER, null, t.text, 0);
    // A minus before a number becomes part of it: "- 5" is read as "-5".
    if (t.equals("-") && tk.peek().type == Token.NUMBER)
      return new SqlValue(SqlValue.NUMBER, null, "-" + tk.next().text, 0);
    if (t.equals("NULL"))
      return new SqlValue(SqlValue.NULL, null, null, 0);
    if (t.type == Token.VARIABLE)
      return new SqlValue(SqlValue.VARIABLE, t.text, null, 0);
    if (t.type == Token.PARAMETER) {
      // The highest index seen is kept, however many times a ? appears.
      parameterCount = Math.max(parameterCount, t.index);
      return new SqlValue(SqlValue.PARAMETER, null, null, t.index);
    }
    // The statement ending here gets its own message, apart from a wrong token.
    if (t.isEnd())
      throw tk.error(SqlMessages.get("Expected a value but statement ended prematurely."), t.position);
    throw tk.error(SqlMessages.format("Expected a value but found '{0}'.", t.text), t.position);
  }

  /** Writes the WHERE tree (the caller writes " WHERE "). */
  protected void appendWhere(StringBuilder sb, SqlDialect dialect) {
    // This needs a WHERE tree; without one it throws NullPointerException.
    sb.append(where.toSql(dialect));
  }

  /** Writes the ORDER BY and LIMIT. */
  protected void appendTail(StringBuilder sb, SqlDialect dialect) {
    for (int i = 0; i < orderBy.size(); i++) {
      // Each column is quoted by the dialect; the direction is written as stored.
      sb.append(i == 0 ? " ORDER BY " : ", ").append(dialect.quoteIdentifier(orderBy.get(i)[0]));
      sb.append(" ").append(orderBy.get(i)[1]);
    }
    if (limit >= 0)
      sb.append(" LIMIT ").append(limit);
  }

  /** Writes the columns, quoted, separated by commas. */
  protected void appendColumns(StringBuilder sb, SqlDialect dialect) {
    for (int i = 0; i < columns.size(); i++)
      sb.append(i == 0 ? "" : ", ").append(dialect.quoteIdentifier(columns.get(i)));
  }

  protected void appendValues(StringBuilder sb, SqlDialect dialect) {
    for (int i = 0; i < values.size(); i++)
      sb.append(i == 0 ? "" : ", ").append(values.get(i).toSql(dialect));
  }
}

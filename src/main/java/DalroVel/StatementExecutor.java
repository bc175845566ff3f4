package DalroVel;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Runs one SQL statement of a driver statement: the table's .RSD script (a procedure's .RSB) with
 * the method of the statement (SELECT GET, INSERT POST, UPDATE UPDATE, DELETE DELETE), the WHERE
 * and column values as _input, LIMIT as _query.limit and the connection's settings as
 * _connection. Pushed rows become the result, typed by the script's rsb:info.
 */
public class StatementExecutor {
  private final TwitterStatement statement;
  private final PortalConnection connection;
  /**
   * Holds ? values under their Integer position and named values under String names; exec reads
   * only the String keys.
   */
  private final Map<Object, Object> parameters;
  public ResultSet resultSet;
  /**
   * Stays -1 for SELECT and EXEC; SET, DECLARE and changes set it.
   */
  public int updateCount = -1;

  public StatementExecutor(TwitterStatement statement, PortalConnection connection, Map<Object, Object> parameters) {
    this.statement = statement;
    this.connection = connection;
    this.parameters = parameters;
  }

  /** A CatalogException or CoreException as the SQLException a JDBC host expects. */
  static SQLException toSqlException(RuntimeException e) {
    // A numeric code such as 446 becomes the vendor code and the message stands alone. A
    // non-numeric code is put in brackets before the message.
    String code = e instanceof CatalogException ? ((CatalogException) e).getCode()
        : e instanceof CoreException ? String.valueOf(((CoreException) e).getCode()) : "";
    int vendorCode = TextUtil.toInt(code, 0);
    String message = TextUtil.describe(e);
    return new SQLException(TextUtil.isEmpty(code) || code.matches("\\d+") ? message : "[" + code + "] " + message, null, vendorCode, e);
  }

  public void run(String sql) throws SQLException {
    SqlStatement parsed;
    try {
      // A parse error of the code's own exception types keeps its code; any other checked
      // exception is wrapped with its description.
      parsed = SqlStatement.parse(sql);
    } catch (RuntimeException e) {
      throw toSqlException(e);
    } catch (Exception e) {
      throw new SQLException(TextUtil.describe(e), e);
    }
    ParsedStatement p = parsed.getStatement();
    String type = parsed.getStatementType();
    try {
      if (type.equals("SET")) {
        SetStatement set = (SetStatement) p;
        // Names are stored lower-case, so @Total and @total are the same variable.
        connection.variables.put(set.getName().toLowerCase(), value(set.getValue()));
        updateCount = 0;
      } else if (type.equals("DECLARE")) {
        String name = ((DeclareStatement) p).getName().toLowerCase();
        // A DECLARE of a variable that is already set keeps its value; a new one starts as null.
        if (!connection.variables.containsKey(name)) connection.variables.put(name, null);
        updateCount = 0;
      } else if (type.equals("EXEC")) {
        exec(p);
      } else if (type.equals("SELECT")) {
        select(p);
      } else {
        change(type, p);
      }
    } catch (RuntimeException e) {
      throw toSqlException(e);
    }
  }

  /** The script of a table or procedure by its name (any case), or a clear error. */
  static String script(String name, String extension) throws SQLException {
    String script = ScriptCatalog.forTwitter().getScript(name + extension);
    if (script == null) {
      // SQLState 42S02 is used both for a missing table and for a missing procedure.
      throw new SQLException((extension.equals(".RSB") ? "Unknown procedure: " : "Unknown table: ") + name, "42S02");
    }
    return script;
  }

  /** The text of a SQL value: a literal, a ? parameter, an @variable or a bare name. */
  String value(SqlValue v) throws SQLException {
    switch (v.kind) {
      case SqlValue.STRING:
      case SqlValue.NUMBER:
        return v.value;
      case SqlValue.NULL:
        return null;
      case SqlValue.PARAMETER:
        // The key is the 1-based position, boxed as an Integer. A parameter bound to null passes
        // this check and gives null.
        if (!parameters.containsKey(v.index)) throw new SQLException("No value was set for parameter " + v.index + ".", "07001");
        return text(parameters.get(v.index));
      case SqlValue.VARIABLE:
        // Looked up lower-case, as SET and DECLARE store names. A variable declared but never set
        // gives null.
        if (!connection.variables.containsKey(v.name.toLowerCase())) throw new SQLException("The variable @" + v.name + " is not declared.");
        return connection.variables.get(v.name.toLowerCase());
      default:
        // A COLUMN gives its bare name, not a value.
        return v.name;
    }
  }

  /** A bound parameter as the text a script reads. */
  static String text(Object value) {
    if (value == null) return null;
    // Written to whole seconds with no zone, in the JVM's default time zone.
    if (value instanceof java.sql.Timestamp) return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format((java.util.Date) value);
    // toPlainString avoids exponent form: 1E+3 is passed as 1000.
    if (value instanceof BigDecimal) return ((BigDecimal) value).toPlainString();
    // Bytes are read as UTF-8 text.
    if (value instanceof byte[]) return new String((byte[]) value, java.nio.charset.Charset.forName("UTF-8"));
    return value.toString();
  }

  /** A column of the table by name; a table that declares none (Sys_Connect) has any as text. */
  static MetadataColumn column(MetadataParser info, String name) {
    for (Object o : info.columns) {
      if (((MetadataColumn) o).name.equalsIgnoreCase(name)) return (MetadataColumn) o;
    }
    // null means the table declares columns but not this one. Only a table that declares none
    // accepts any name.
    if (!info.columns.isEmpty()) return null;
    MetadataColumn col = new MetadataColumn();
    col.name = name;
    return col;
  }

  /** Each "name = value" of the WHERE clause joined by AND becomes an input of the script. */
  void whereInputs(SqlNode node, Item input) throws SQLException {
    // Only an AND chain is walked. An '=' under an OR, or any other operator, is left to row
    // filtering.
    if (node instanceof SqlBinary && ((SqlBinary) node).operator.equalsIgnoreCase("AND")) {
      whereInputs(((SqlBinary) node).left, input);
      whereInputs(((SqlBinary) node).right, input);
    } else if (node instanceof SqlComparison && ((SqlComparison) node).operator.equals("=")) {
      SqlComparison c = (SqlComparison) node;
      String v = value(c.value);
      // A NULL value sets no input.
      if (v != null) input.set(c.column.name, v);
    }
  }

  /** Whether a row meets the WHERE tree; a comparison on an input that is no column holds. */
  boolean meets(SqlNode node, Item row, MetadataParser info) throws SQLException {
    if (node == null) return true;
    if (node instanceof SqlBinary) {
      SqlBinary b = (SqlBinary) node;
      if (b.operator.equalsIgnoreCase("AND")) return meets(b.left, row, info) && meets(b.right, row, info);
      return meets(b.left, row, info) || meets(b.right, row, info);
    }
    SqlComparison c = (SqlComparison) node;
    // An input already chose what the script fetched, so its comparison holds; a name that is not
    // a column holds as well.
    if (isInput(c, info)) return true;
    MetadataColumn col = column(info, c.column.name);
    if (col == null) return true;
    String actual = row.get(col.name);
    String expected = value(c.value);
    // A null on either side fails every operator, even '!='.
    if (actual == null || expected == null) return false;
    if (c.operator.equalsIgnoreCase("LIKE")) {
      return BaseDatabaseMetaData.matches(expected.replace("\\", "\\\\"), actual);
    }
    // Compared by the column's type: as INTEGER '10' is greater than '9', but as text it is less.
    int cmp = compare(actual, expected, TwitterResultSetMetaData.toSqlType(col.dataType));
    if (c.operator.equals("=")) return cmp == 0;
    if (c.operator.equals("!=")) return cmp != 0;
    if (c.operator.equals("<")) return cmp < 0;
    if (c.operator.equals(">")) return cmp > 0;
    if (c.operator.equals("<=")) return cmp <= 0;
    if (c.operator.equals(">=")) return cmp >= 0;
    throw new SQLException("The operator '" + c.operator + "' is not supported.");
  }

  /**
   * An "=" on an input of the script (Followers' Screen_Name, ListSubscribers' List_Id) chose
   * what the script fetched: the rows are not filtered by it.
   */
  static boolean isInput(SqlComparison c, MetadataParser info) {
    for (Object o : info.parameters) {
      MetadataParam p = (MetadataParam) o;
      if (c.operator.equals("=") && "input".equals(p.type) && p.name.equalsIgnoreCase(c.column.name)) return true;
    }
    return false;
  }

  /** Whether the WHERE tree holds for every row the script returns, so none is filtered out. */
  static boolean keepsAll(SqlNode node, MetadataParser info) {
    if (node instanceof SqlBinary) return keepsAll(((SqlBinary) node).left, info) && keepsAll(((SqlBinary) node).right, info);
    // Must agree with meets: true only where meets passes every row, or a limited script could
    // drop matches.
    return node == null || isInput((SqlComparison) node, info) || column(info, ((SqlComparison) node).column.name) == null;
  }

  /** Compares two values of a column as its type: numbers and dates by value, text ignoring case. */
  static int compare(String a, String b, int sqlType) {
    // Nulls sort first: null comes before any value, and two nulls are equal.
    if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
    try {
      switch (sqlType) {
        case Types.INTEGER: case Types.BIGINT: case Types.SMALLINT: case Types.TINYINT:
        case Types.DOUBLE: case Types.REAL: case Types.DECIMAL:
          return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim()));
        case Types.TIMESTAMP: case Types.DATE: case Types.TIME:
          java.util.Date da = TwitterResultSet.parseDate(a.trim());
          java.util.Date db = TwitterResultSet.parseDate(b.trim());
          // A date that does not parse falls through to the text comparison.
          if (da != null && db != null) return da.compareTo(db);
          break;
        case Types.BOOLEAN:
          // Text that is not a boolean counts as false.
          return Boolean.compare(TextUtil.parseBoolean(a, false), TextUtil.parseBoolean(b, false));
        default:
          break;
      }
    } catch (NumberFormatException e) {
      // Text that is no number compares as text.
    }
    return a.compareToIgnoreCase(b);
  }

  /** The operators of the WHERE clause must suit the types of the columns they compare. */
  static void validate(ParsedStatement p, MetadataParser info) {
    List<MoimDataTypeInfo> types = new ArrayList<MoimDataTypeInfo>();
    for (Object o : info.columns) {
      MetadataColumn col = (MetadataColumn) o;
      // Types come from the script's rsb:info columns.
      types.add(new MoimDataTypeInfo(col.name, col.dataType));
    }
    new FilterValidator() {
      public List<String> getColumnNames() {
        return new ArrayList<String>();
      }

      public String formatOperand(String operand, QueryInfo query) {
        return operand;
      }
    }.validate(p.getWhere(), new QueryInfo(types));
  }

  /** The smaller of LIMIT and the statement's maximum row count; -1 for none. */
  int limit(ParsedStatement p) throws SQLException {
    int limit = p.getLimit();
    int max = statement.getMaxRows();
    // Example: LIMIT 50 with max rows 20 gives 20; no LIMIT (-1) with max 10 gives 10; a max of 0
    // leaves LIMIT as it is.
    if (max > 0 && (limit < 0 || max < limit)) limit = max;
    return limit;
  }

  void select(ParsedStatement p) throws SQLException {
    String table = p.getTableName();
    String script = script(table, ".RSD");
    MetadataParser info = BaseDatabaseMetaData.describe(table + ".RSD");
    List<MetadataColumn> columns = new ArrayList<MetadataColumn>();
    for (String name : p.getColumns()) {
      MetadataColumn col = column(info, name);
      // Unknown columns give SQLState 42S22 before the script runs.
      if (col == null) throw new SQLException("The table " + info.title + " has no column " + name + ".", "42S22");
      columns.add(col);
    }
    if (columns.isEmpty()) {
      // SELECT * takes every declared column, in declaration order.
      for (Object o : info.columns) columns.add((MetadataColumn) o);
    }
    for (String[] order : p.getOrderBy()) {
      if (column(info, order[0]) == null) throw new SQLException("The table " + info.title + " has no column " + order[0] + ".", "42S22");
    }
    validate(p, info);
    Item input = new Item();
    whereInputs(p.getWhere(), input);
    int limit = limit(p);
    // LIMIT follows the filter and the order: the script is limited only when neither drops or moves a row.
    boolean limitScript = p.getOrderBy().isEmpty() && keepsAll(p.getWhere(), info);
    List<Item> found = new ArrayList<Item>();
    for (Item row : runScript(script, "GET", input, info.title, limitScript ? limit : -1)) {
      if (meets(p.getWhere(), row, info)) found.add(row);
    }
    final List<String[]> orderBy = p.getOrderBy();
    if (!orderBy.isEmpty()) {
      Collections.sort(found, new Comparator<Item>() {
        public int compare(Item a, Item b) {
          for (String[] order : orderBy) {
            MetadataColumn col = column(info, order[0]);
            int cmp = StatementExecutor.compare(a.get(col.name), b.get(col.name), TwitterResultSetMetaData.toSqlType(col.dataType));
            // Keys compare in ORDER BY order, and a tie moves on to the next key. DESC negates the
            // result. The sort is stable, so rows that are equal on every key keep the script's
            // order.
            if (cmp != 0) return order[1].equals("DESC") ? -cmp : cmp;
          }
          return 0;
        }
      });
    }
    // LIMIT applies after filter and sort: 30 matching rows with LIMIT 10 keep the first 10 in
    // sorted order.
    if (limit >= 0 && found.size() > limit) found = found.subList(0, limit);
    // For SELECT * on a table that declares no columns, the columns come from the row keys. They
    // are distinct ignoring case and taken in first-seen order. Keys containing '@', such as
    // rows@next, are left out.
    if (info.columns.isEmpty() && p.getColumns().isEmpty()) {
      java.util.Set<String> seen = new java.util.TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
      for (Item row : found) {
        for (String key : row.keys()) {
          if (key.indexOf('@') < 0 && seen.add(key)) columns.add(column(info, key));
        }
      }
    }
    String[] names = new String[columns.size()];
    int[] types = new int[names.length];
    int[] sizes = new int[names.length];
    for (int i = 0; i < names.length; i++) {
      MetadataColumn col = columns.get(i);
      names[i] = col.name;
      types[i] = TwitterResultSetMetaData.toSqlType(col.dataType);
      int size = TextUtil.toInt(col.columnSize, 0);
      // A column size that is not positive uses the type's default size.
      sizes[i] = size > 0 ? size : TwitterResultSetMetaData.defaultSize(types[i]);
    }
    resultSet = result(info.title, names, types, sizes, found);
  }

  TwitterResultSet result(String table, String[] names, int[] types, int[] sizes, List<Item> items) {
    List<Object[]> rows = new ArrayList<Object[]>();
    for (Item item : items) {
      Object[] values = new Object[names.length];
      for (int i = 0; i < names.length; i++) values[i] = item.get(names[i]);
      rows.add(values);
    }
    return new TwitterResultSet(statement, new TwitterResultSetMetaData(table, names, types, sizes), rows);
  }

  /** INSERT, UPDATE and DELETE: the script's POST, UPDATE or DELETE; the count is the rows it pushes. */
  void change(String type, ParsedStatement p) throws SQLException {
    String table = p.getTableName();
    String script = script(table, ".RSD");
    MetadataParser info = BaseDatabaseMetaData.describe(table + ".RSD");
    // Read-only is checked before any input is built; SQLState 25006.
    if (TextUtil.parseBoolean(connection.getProperty("readonly"), false)) {
      throw new SQLException("The connection is read-only: " + type + " is not allowed.", "25006");
    }
    // A DELETE with a subquery is refused with SQLFeatureNotSupportedException.
    if (p instanceof DeleteStatement && ((DeleteStatement) p).getSubquery() != null) {
      throw new java.sql.SQLFeatureNotSupportedException("DELETE ... WHERE EXISTS is not supported.");
    }
    validate(p, info);
    Item input = new Item();
    // Columns and values pair up by position; a NULL value leaves that input unset.
    for (int i = 0; i < p.getColumns().size(); i++) {
      String v = value(p.getValues().get(i));
      if (v != null) input.set(p.getColumns().get(i), v);
    }
    // WHERE inputs are set after the column values, so on a shared name the WHERE value wins.
    whereInputs(p.getWhere(), input);
    // INSERT runs POST; UPDATE and DELETE run the method of the same name.
    String method = type.equals("INSERT") ? "POST" : type;
    // No limit is passed, and there is one pass only: paging happens only for GET.
    updateCount = runScript(script, method, input, info.title, -1).size();
  }

  /** EXEC: the procedure's .RSB script with its parameters (named or bound by name) as inputs. */
  void exec(ParsedStatement p) throws SQLException {
    String procedure = p.getTableName();
    String script = script(procedure, ".RSB");
    MetadataParser info = BaseDatabaseMetaData.describe(procedure + ".RSB");
    Item input = new Item();
    // Named bound parameters are set first, so a value written in the EXEC text wins on a shared
    // name.
    for (Map.Entry<Object, Object> e : parameters.entrySet()) {
      if (e.getKey() instanceof String) input.set((String) e.getKey(), text(e.getValue()));
    }
    for (int i = 0; i < p.getColumns().size(); i++) {
      String v = value(p.getValues().get(i));
      if (v != null) input.set(p.getColumns().get(i), v);
    }
    List<String> outputs = new ArrayList<String>();
    for (Object o : info.parameters) {
      MetadataParam param = (MetadataParam) o;
      // Each output parameter becomes a VARCHAR column of the result, in declaration order.
      if (param.type.equals("output")) outputs.add(param.name);
    }
    String[] names = outputs.toArray(new String[0]);
    int[] types = new int[names.length];
    int[] sizes = new int[names.length];
    java.util.Arrays.fill(types, Types.VARCHAR);
    java.util.Arrays.fill(sizes, TwitterResultSetMetaData.defaultSize(Types.VARCHAR));
    resultSet = result(info.title, names, types, sizes, runScript(script, "EXEC", input, info.title, -1));
  }

  /**
   * Runs the script for the method in a new context of the connection: the input item as _input,
   * the table and limit as _query. A GET page whose last row carries rows@next runs again for the
   * next page while the limit is not reached.
   */
  List<Item> runScript(String script, String method, Item input, String table, int limit) throws SQLException {
    List<Item> rows = new ArrayList<Item>();
    String next = null;
    connection.log("Script " + table + " " + method + " " + input, 3);
    // Each page gets a new context and a copy of the input, so changes made by one page do not
    // reach the next.
    while (true) {
      ScriptContext context = connection.getSettings().newContext();
      Item inputs = input.copy();
      if (next != null) inputs.set("rows@next", next);
      context.setItem("_input", inputs);
      context.getItem("_query").set("table", table);
      // No limit is passed as an empty string.
      context.getItem("_query").set("limit", limit < 0 ? "" : String.valueOf(limit));
      List<Item> page = context.runScript(script, method);
      rows.addAll(page);
      // Only GET pages further, and an empty page ends the loop.
      if (!method.equals("GET") || page.isEmpty()) break;
      String more = page.get(page.size() - 1).get("rows@next");
      // Stops when there is no token, when the last token comes back again (which would loop
      // forever), or when the limit is reached. The last page may overshoot the limit; select
      // trims it.
      if (TextUtil.isEmpty(more) || more.equals(next) || (limit >= 0 && rows.size() >= limit)) break;
      next = more;
    }
    return rows;
  }
}

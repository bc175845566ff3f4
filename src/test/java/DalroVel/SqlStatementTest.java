package DalroVel;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SqlStatementTest {
  private static String cond(SqlComparison c) {
    // Renders a condition as column, operator and value: ?index for parameters, @name for
    // variables, bare text for literals. "Id <> ?" reads "Id!=?1".
    String v = c.value.kind == SqlValue.PARAMETER ? "?" + c.value.index : c.value.kind == SqlValue.VARIABLE ? "@" + c.value.name : c.value.value;
    return c.column.name + c.operator + v;
  }

  /**
   * Returns the message of the exception parseAll throws, and fails the test when parsing
   * succeeds.
   */
  private static String error(String sql) {
    try {
      SqlStatement.parseAll(sql);
    } catch (Exception e) {
      return e.getMessage();
    }
    fail("no error for " + sql);
    return null;
  }

  @Test
  public void selectReadsColumnsWhereOrderAndLimit() throws Exception {
    // Brackets, double quotes and the "dbo." prefix are stripped, and '' inside a string is one
    // quote. Conditions inside parentheses are listed in order, and parameters are numbered from
    // 1.
    SqlStatement s = SqlStatement.parse("select Id, [From User] FROM dbo.\"Tweets\" WHERE SearchTerms = 'it''s' AND (Id > -5 OR Id <> ?) ORDER BY Id DESC LIMIT 10");
    assertEquals("SELECT", s.getStatementType());
    ParsedStatement p = s.getStatement();
    assertTrue(p instanceof SelectStatement);
    assertEquals("Tweets", p.getTableName());
    assertEquals(Arrays.asList("Id", "From User"), p.getColumns());
    List<SqlComparison> c = p.getConditions();
    assertEquals("SearchTerms=it's", cond(c.get(0)));
    assertEquals("Id>-5", cond(c.get(1)));
    assertEquals("Id!=?1", cond(c.get(2)));
    assertEquals(1, p.getParameterCount());
    assertEquals(10, p.getLimit());
    assertArrayEquals(new String[] { "Id", "DESC" }, p.getOrderBy().get(0));
    // getQuery re-renders the WHERE with bracketed names, keeps the parentheses, and writes <> as
    // !=.
    assertEquals("[Id] = 3 AND ([$top] = 2 OR [$top] = ?) AND [a] != 'x'",
        SqlStatement.parse("SELECT * FROM t WHERE Id = 3 AND ([$top] = 2 OR [$top] = ?) AND a <> 'x'").getQuery());
    SqlStatement star = SqlStatement.parse("SELECT * FROM People WHERE [$filter] = 'a' OR [$top] = 2 OR [$FILTER] = 'b'");
    assertTrue(star.getStatement().getColumns().isEmpty());
    assertEquals("People", star.getPath());
    // Where keys are listed once, compared ignoring case, in first spelling. Values under $filter
    // and $FILTER are collected together in order.
    assertArrayEquals(new String[] { "$filter", "$top" }, star.getWhereKeys());
    assertArrayEquals(new String[] { "a", "b" }, star.getWhereValues("$filter"));
  }

  @Test
  public void insertUpdateDeleteAndExec() throws Exception {
    // A semicolon inside a string does not end the statement.
    ParsedStatement i = SqlStatement.parse("INSERT INTO Tweets (Text, InReplyTo) VALUES ('hi; there', ?)").getStatement();
    assertEquals("Tweets", i.getTableName());
    assertEquals(Arrays.asList("Text", "InReplyTo"), i.getColumns());
    assertEquals("hi; there", i.getValues().get(0).value);
    assertEquals(1, i.getValues().get(1).index);

    ParsedStatement u = SqlStatement.parse("UPDATE Lists SET Name = 'n', Mode = NULL WHERE Id = 7").getStatement();
    assertEquals(Arrays.asList("Name", "Mode"), u.getColumns());
    // NULL is its own value kind, not the string "NULL".
    assertEquals(SqlValue.NULL, u.getValues().get(1).kind);
    assertEquals("Id=7", cond(u.getConditions().get(0)));

    SqlStatement d = SqlStatement.parse("DELETE FROM Favorites WHERE Id = '12'");
    assertEquals("DELETE", d.getStatementType());
    assertEquals("Id=12", cond(d.getStatement().getConditions().get(0)));
    DeleteStatement e = (DeleteStatement) SqlStatement.parse("DELETE FROM t WHERE EXISTS SELECT * FROM u WHERE a = ?").getStatement();
    assertEquals("u", e.getSubquery().getTableName());
    assertEquals("DELETE FROM [t] WHERE EXISTS SELECT * FROM [u] WHERE [a] = ?", e.toSql(SqlDialect.DEFAULT));

    // EXEC parameter names may have '@' or not and are stored without it. The negative number is
    // kept as "-122.4".
    SqlStatement x = SqlStatement.parse("EXEC GeoSearch @Latitude = '37.78', Longitude = -122.4");
    assertEquals("GeoSearch", x.getExec().getProcedure());
    assertEquals(Arrays.asList("Latitude", "Longitude"), x.getStatement().getColumns());
    assertEquals("-122.4", x.getStatement().getValues().get(1).value);
  }

  /**
   * The timeout stops the test if parseAll stops advancing through its input.
   */
  @Test(timeout = 5000)
  public void parseAllSplitsAndSkipsInputWithoutKeyword() throws Exception {
    // "(1)" has no keyword and is skipped, as is the empty piece in ";;", so 3 statements remain.
    // Type arguments lose their spaces: VARCHAR(10,2).
    SqlStatement[] all = SqlStatement.parseAll("DECLARE @x VARCHAR(10, 2); (1); SET @x = 'a';; SELECT * FROM t WHERE a = @x;");
    assertEquals(3, all.length);
    assertEquals("VARCHAR(10,2)", all[0].asDeclare().getType());
    assertEquals("x", all[1].asSet().getName());
    assertEquals("a", all[1].asSet().getValue().value);
    // getSql is the statement text without its semicolon.
    assertEquals("SELECT * FROM t WHERE a = @x", all[2].getSql());
    assertEquals("a=@x", cond(all[2].asSelect().getConditions().get(0)));
    // When nothing with a keyword remains, the result is an "Empty statement." error.
    assertTrue(error("  ;  (;").startsWith("Empty statement."));
  }

  @Test
  public void errorsGiveMessageAndPosition() {
    // Positions are 0-based character offsets. "DELETE FROM" ends at 11, the ';' in "SELECT a FROM
    // ;" is at 14, MERGE starts at 2, and the unterminated quote opens at 26.
    assertEquals("Empty statement. (position 0)", error(""));
    assertEquals("Expected table name but statement ended prematurely. (position 11)", error("DELETE FROM"));
    assertEquals("Expected table name but statement ended prematurely. (position 14)", error("SELECT a FROM ;"));
    assertEquals("Unknown keyword 'MERGE'. (position 2)", error("  MERGE INTO t"));
    assertEquals("Unterminated string. (position 26)", error("SELECT * FROM t WHERE a = 'x"));
    assertTrue(error("SELECT * FROM t WHERE a = 1 b").startsWith("Unexpected 'b'."));
    assertTrue(error("INSERT INTO t (a, b) VALUES (1)").startsWith("The number of columns and values does not match."));
    assertTrue(error("SELECT * FROM t WHERE a ~ 1").startsWith("Unexpected character '~'."));
  }

  @Test
  public void toSqlRoundTrips() throws Exception {
    // Each statement must render the same after being parsed again from its own output, in both
    // dialects.
    String[] sqls = {
      "SELECT a, [b c] FROM t WHERE (a = 1 OR b LIKE '%x''') AND c >= ? ORDER BY a, b DESC LIMIT 5",
      "INSERT INTO t (a, b) VALUES (NULL, @v)",
      "UPDATE t SET a = 'x' WHERE b < 2 OR c = 3 AND d = 4",
      "DELETE FROM t WHERE a = 1",
      "EXEC p @a = 1, b = 'c'",
      "SET @v = 2",
      "DECLARE @v INT",
    };
    for (SqlDialect d : new SqlDialect[] { SqlDialect.DEFAULT, SqlDialect.ANSI }) {
      for (String sql : sqls) {
        String once = SqlStatement.parse(sql).getStatement().toSql(d);
        assertEquals(once, SqlStatement.parse(once).getStatement().toSql(d));
      }
    }
    // ANSI quotes names with double quotes where DEFAULT uses brackets. ORDER BY gets an explicit
    // ASC, and the '' escape is kept.
    assertEquals("SELECT \"a\", \"b c\" FROM \"t\" WHERE (\"a\" = 1 OR \"b\" LIKE '%x''') AND \"c\" >= ? ORDER BY \"a\" ASC, \"b\" DESC LIMIT 5",
        SqlStatement.parse(sqls[0]).getStatement().toSql(SqlDialect.ANSI));
    // Mixed OR and AND without parentheses keep their order and gain no parentheses.
    assertEquals("UPDATE [t] SET [a] = 'x' WHERE [b] < 2 OR [c] = 3 AND [d] = 4",
        SqlStatement.parse(sqls[2]).getStatement().toSql(SqlDialect.DEFAULT));
  }

  @Test
  public void filterValidatorChecksOperatorsAgainstColumnTypes() throws Exception {
    // Only validate is exercised here. The stubs return null and the operand unchanged.
    FilterValidator v = new FilterValidator() {
      public List<String> getColumnNames() { return null; }
      public String formatOperand(String s, QueryInfo q) { return s; }
    };
    QueryInfo info = new QueryInfo(Arrays.asList(new MoimDataTypeInfo("Text", "string"), new MoimDataTypeInfo("Id", "long")));
    // Column names match ignoring case (id vs Id). Columns missing from QueryInfo, such as Other,
    // are not checked.
    v.validate(SqlStatement.parse("SELECT * FROM t WHERE Text LIKE 'a%' AND (id >= 3 OR Other = 'x')").getStatement().getWhere(), info);
    try {
      v.validate(SqlStatement.parse("SELECT * FROM t WHERE Id = 1 AND Text > 'a'").getStatement().getWhere(), info);
      fail();
    } catch (ScriptException e) {
      // '>' on a string column and LIKE on a long column throw ScriptException code rsb:query,
      // naming the column.
      assertEquals("The operator '>' cannot be used on string columns. Column: [Text].", e.getMessage());
    }
    try {
      v.validate(SqlStatement.parse("SELECT * FROM t WHERE Id LIKE '1%'").getStatement().getWhere(), info);
      fail();
    } catch (ScriptException e) {
      assertEquals("rsb:query", e.getCode());
      assertEquals("The operator 'LIKE' cannot be used on long columns. Column: [Id].", e.getMessage());
    }
  }
}

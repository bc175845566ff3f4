package cdata.jdbc.twitter;

import static org.junit.Assert.*;

import DalroVel.StatementFactory;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import org.junit.Test;
import twitterapi.TwitterApiStandIn;

/** Statements made behind the runtime-key check, at StatementFactory, on a real connection. */
public class StatementExecutorTest {
  static TwitterConnection connection() throws SQLException {
    return JdbcSurfaceTest.connect("OAuthAccessToken=t;OAuthAccessTokenSecret=s");
  }

  /** Alice's connection to the Twitter API stand-in. */
  static TwitterConnection live() throws Exception {
    return JdbcSurfaceTest.connect("OAuthClientId=standin-consumer-key;OAuthClientSecret=standin-consumer-secret;"
        + "OAuthAccessToken=1-alicetoken;OAuthAccessTokenSecret=alice-token-secret;SSLCert="
        + TwitterApiStandIn.shared().certificatePath());
  }

  @Test
  public void selectPagesFiltersOrdersAndTypesRows() throws Exception {
    Statement st = StatementFactory.createStatement(live());
    ResultSet rs = st.executeQuery("SELECT ID, Created_At, Retweet_Count FROM Tweets LIMIT 3");
    assertEquals(Types.TIMESTAMP, rs.getMetaData().getColumnType(2));
    assertTrue(rs.next());
    assertNotNull(rs.getTimestamp("created_at"));
    assertTrue(rs.getObject(3) instanceof Integer);
    assertTrue(rs.next() && rs.next());
    assertFalse(rs.next());
    assertEquals("[106, 104, 101]", JdbcSurfaceTest.names(
        st.executeQuery("SELECT ID, Text FROM Tweets WHERE Text LIKE '%#world%' ORDER BY ID DESC"), "ID").toString());
    assertEquals("[101]", JdbcSurfaceTest.names(st.executeQuery("SELECT ID FROM Tweets WHERE Retweet_Count >= 1"), "ID").toString());
    // LIMIT takes the first rows after the filter and the order, not the first rows fetched.
    assertEquals("[101]", JdbcSurfaceTest.names(st.executeQuery("SELECT ID FROM Tweets WHERE Retweet_Count >= 1 LIMIT 1"), "ID").toString());
    assertEquals("[101]", JdbcSurfaceTest.names(st.executeQuery("SELECT ID FROM Tweets ORDER BY Created_At LIMIT 1"), "ID").toString());
  }

  @Test
  public void execRunsTheProcedureWithNamedParameters() throws Exception {
    CallableStatement cs = StatementFactory.createCallableStatement("EXEC GeoSearch", live());
    cs.setString("Query", "Tokyo");
    assertTrue(cs.execute());
    assertEquals("JP", cs.getString("CountryCode"));
    assertEquals(35.68, cs.getDouble("Latitude"), 0.001);
  }

  static void assertFails(Statement st, String sql, int code, String text) {
    try {
      st.execute(sql);
      fail(sql);
    } catch (SQLException e) {
      assertEquals(sql, code, e.getErrorCode());
      assertTrue(e.getMessage(), e.getMessage().contains(text));
    }
  }

  @Test
  public void refusedMethodsEndInTheScriptsThrow() throws SQLException {
    TwitterConnection conn = connection();
    PreparedStatement ps = StatementFactory.createPreparedStatement("UPDATE Tweets SET Text = ? WHERE ID = ?", conn);
    ps.setString(1, "new text");
    ps.setLong(2, 42L);
    try {
      ps.executeUpdate();
      fail();
    } catch (SQLException e) {
      assertEquals(300, e.getErrorCode());
      assertEquals("Updates cannot be performed on tweets.", e.getMessage());
    }
    Statement st = StatementFactory.createStatement(conn);
    assertFails(st, "INSERT INTO DirectMessagesReceived (Text) VALUES ('x')", 300, "Direct messages may not be sent from this table.");
    assertFails(st, "DELETE FROM DirectMessagesSent WHERE ID = '1'", 300, "Direct messages that have been sent may not be deleted.");
  }

  @Test
  public void unknownNamesFailClearly() throws SQLException {
    Statement st = StatementFactory.createStatement(connection());
    assertFails(st, "SELECT * FROM NoSuchTable", 0, "Unknown table: NoSuchTable");
    assertFails(st, "EXEC NoSuchProcedure", 0, "Unknown procedure: NoSuchProcedure");
    assertFails(st, "SELECT NoSuchColumn FROM Tweets", 0, "has no column NoSuchColumn");
  }

  @Test
  public void operatorsAreCheckedAgainstColumnTypes() throws SQLException {
    Statement st = StatementFactory.createStatement(connection());
    assertFails(st, "SELECT * FROM Tweets WHERE Text > 'a'", 0, "cannot be used on string columns");
  }

  @Test
  public void statementsAreLoggedWithinVerbosityAndReadonlyRefusesChanges() throws Exception {
    java.io.File log = java.io.File.createTempFile("twitter", ".log");
    log.delete();
    TwitterConnection conn = JdbcSurfaceTest.connect("Logfile=" + log.getPath() + ";Verbosity=3;Readonly=true");
    Statement st = StatementFactory.createStatement(conn);
    assertFails(st, "DELETE FROM DirectMessagesSent WHERE ID = '1'", 0, "read-only");
    String text = new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8");
    assertTrue(text, text.contains("Execute: [DELETE FROM DirectMessagesSent WHERE ID = '1']"));
    log.delete();
    conn.getInternalConnection().setProperty("Verbosity", "2");
    st.execute("SET @x = 1");
    assertFalse(log.exists());
  }

  @Test
  public void variablesAndParametersFillValues() throws SQLException {
    TwitterConnection conn = connection();
    Statement st = StatementFactory.createStatement(conn);
    assertFails(st, "DELETE FROM DirectMessagesSent WHERE ID = @id", 0, "@id is not declared");
    st.execute("DECLARE @id VARCHAR(10)");
    assertEquals(0, st.getUpdateCount());
    st.execute("SET @id = '1'");
    assertFails(st, "DELETE FROM DirectMessagesSent WHERE ID = @id", 300, "may not be deleted");
    PreparedStatement ps = StatementFactory.createPreparedStatement("DELETE FROM DirectMessagesSent WHERE ID = ?", conn);
    try {
      ps.execute();
      fail();
    } catch (SQLException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("parameter 1"));
    }
  }
}

package cdata.jdbc.twitter;

import static org.junit.Assert.*;

import DalroVel.StatementFactory;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import org.junit.Test;

public class JdbcSurfaceTest {
  static TwitterConnection connect(String settings) throws SQLException {
    new TwitterDriver();
    return (TwitterConnection) DriverManager.getConnection("jdbc:twitter:" + settings);
  }

  @Test
  public void connectMergesUrlOverPropertiesOverDefaults() throws SQLException {
    new TwitterDriver();
    Properties props = new Properties();
    props.setProperty("Timeout", "10");
    props.setProperty("Verbosity", "3");
    TwitterConnection conn = (TwitterConnection) DriverManager.getConnection(
        "jdbc:twitter:User=a;Password='b;c=d';Timeout=30", props);
    assertEquals("a", conn.getInternalConnection().getProperty("user"));
    assertEquals("b;c=d", conn.getInternalConnection().getProperty("Password"));
    assertEquals("30", conn.getInternalConnection().getProperty("timeout"));
    assertEquals("3", conn.getInternalConnection().getProperty("verbosity"));
    assertEquals("NONE", conn.getInternalConnection().getProperty("firewalltype"));
    conn.close();
    assertTrue(conn.isClosed());
  }

  @Test
  public void foreignUrlAndBadConnectionString() throws SQLException {
    assertNull(new TwitterDriver().connect("jdbc:mysql://localhost/x", new Properties()));
    assertNull(new TwitterDriver().connect("jdbc:twitter://host", new Properties()));
    try {
      connect("User='a;Timeout=30");
      fail();
    } catch (SQLException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("no closing"));
    }
  }

  @Test
  public void propertyInfoIsSortedWithUrlValues() throws SQLException {
    DriverPropertyInfo[] info = new TwitterDriver().getPropertyInfo("jdbc:twitter:User=x;Timeout=30", new Properties());
    List<String> names = new ArrayList<String>();
    for (DriverPropertyInfo p : info) {
      names.add(p.name);
      if (p.name.equals("user")) assertEquals("x", p.value);
      if (p.name.equals("timeout")) assertEquals("30", p.value);
      if (p.name.equals("firewalltype")) assertEquals("NONE", p.value);
      assertNotNull(p.name, p.value);
    }
    assertEquals(41, info.length);
    List<String> sorted = new ArrayList<String>(names);
    java.util.Collections.sort(sorted);
    assertEquals(sorted, names);
  }

  @Test
  public void metadataListsTablesColumnsKeysAndProcedures() throws SQLException {
    DatabaseMetaData md = connect("").getMetaData();
    List<String> tables = names(md.getTables(null, null, "%", null), "TABLE_NAME");
    assertEquals(15, tables.size());
    assertTrue(tables.contains("Tweets") && tables.contains("Sys_Connect") && tables.contains("DirectMessagesReceived"));
    assertEquals("[DirectMessagesReceived, DirectMessagesSent]", names(md.getTables(null, null, "direct%", null), "TABLE_NAME").toString());
    ResultSet rs = md.getTables(null, null, "Tweets", new String[] {"TABLE"});
    assertTrue(rs.next());
    assertEquals("Retrieves a list of the authenticated user's status updates and tweets.", rs.getString("REMARKS"));

    rs = md.getColumns(null, null, "Tweets", "%");
    int count = 0;
    boolean sawId = false;
    while (rs.next()) {
      count++;
      if (rs.getString("COLUMN_NAME").equals("ID")) {
        sawId = true;
        assertEquals(Types.VARCHAR, rs.getInt("DATA_TYPE"));
        assertEquals(1, rs.getInt("ORDINAL_POSITION"));
      }
    }
    assertTrue(sawId && count > 10);
    assertEquals("[Retweet_Count]", names(md.getColumns(null, null, "Tweets", "Retweet\\_Count"), "COLUMN_NAME").toString());
    assertEquals("[ID]", names(md.getPrimaryKeys(null, null, "Tweets"), "COLUMN_NAME").toString());

    assertEquals("[GeoSearch, GetOAuthAccessToken, GetOAuthAuthorizationURL, GetRemainingRequests, ReverseGeoSearch]",
        names(md.getProcedures(null, null, null), "PROCEDURE_NAME").toString());
    rs = md.getProcedureColumns(null, null, "GeoSearch", "Latitude");
    assertTrue(rs.next());
    assertEquals(DatabaseMetaData.procedureColumnIn, rs.getInt("COLUMN_TYPE"));
    assertTrue(rs.next());
    assertEquals(DatabaseMetaData.procedureColumnResult, rs.getInt("COLUMN_TYPE"));
    assertFalse(rs.next());
  }

  @Test
  public void statementsAreRefusedWithoutALicenceButExistBehindTheCheck() throws SQLException {
    TwitterConnection conn = connect("User=a");
    try {
      conn.createStatement();
      fail();
    } catch (SQLException e) {
      assertTrue(e.getMessage(), e.getMessage().toLowerCase().contains("license"));
    }
    Statement st = StatementFactory.createStatement(conn);
    assertSame(conn, st.getConnection());
    assertNotNull(StatementFactory.createPreparedStatement("SELECT * FROM Tweets", conn));
    conn.close();
    try {
      StatementFactory.createStatement(conn);
      fail();
    } catch (SQLException e) {
      assertTrue(e.getMessage().contains("closed"));
    }
  }

  static List<String> names(ResultSet rs, String column) throws SQLException {
    List<String> names = new ArrayList<String>();
    while (rs.next()) names.add(rs.getString(column));
    return names;
  }
}

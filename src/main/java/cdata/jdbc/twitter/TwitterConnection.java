/*
 * JDBC connection wrapping a PortalConnection. Each statement-creating method reads the "rtk"
 * property and passes it to the runtime key check, marks the internal connection as not idle, and
 * then hands creation to StatementFactory. The two prepare methods also log the SQL text before
 * creating the statement.
 */
package cdata.jdbc.twitter;

import DalroVel.PortalConnection;
import DalroVel.RuntimeKeyValidator;
import DalroVel.StatementFactory;
import DalroVel.TwitterConnectionImpl;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class TwitterConnection extends TwitterConnectionImpl
  implements Connection
{
  public TwitterConnection(PortalConnection internalConnection)
  {
    super(internalConnection);
  }
  
  public Statement createStatement(int type, int concurrency, int holdability) throws SQLException
  {
    // Rejects unsupported result set options before the key check runs.
    checkResultSetOptions(type, concurrency, holdability);
    PortalConnection internalConnection = this.internalConnection;
    // One-element array serves as an out-parameter for checkRuntimeKey.
    int[] keyStatus = new int[1];
    String runtimeKey = internalConnection.getProperty("rtk");
    RuntimeKeyValidator.checkRuntimeKey(13, getClass(), runtimeKey, keyStatus);
    // Cleared before the statement exists, so the connection counts as in use from here on.
    internalConnection.idle = false;
    return StatementFactory.createStatement(this);
  }
  
  public DatabaseMetaData getMetaData()
    throws SQLException
  {
    // Each call builds a new metadata object bound to this connection.
    return new TwitterDatabaseMetaData(this);
  }
  
  public PreparedStatement prepareStatement(String sql) throws SQLException
  {
    PortalConnection internalConnection = this.internalConnection;
    int[] keyStatus = new int[1];
    String runtimeKey = internalConnection.getProperty("rtk");
    RuntimeKeyValidator.checkRuntimeKey(13, getClass(), runtimeKey, keyStatus);
    internalConnection.idle = false;
    // SQL text is logged at level 5 before the prepared statement is built.
    this.internalConnection.log("PrepareStatement: [" + sql + "]", 5);
    return StatementFactory.createPreparedStatement(sql, this);
  }
  
  public CallableStatement prepareCall(String sql) throws SQLException
  {
    PortalConnection internalConnection = this.internalConnection;
    int[] keyStatus = new int[1];
    String runtimeKey = internalConnection.getProperty("rtk");
    RuntimeKeyValidator.checkRuntimeKey(13, getClass(), runtimeKey, keyStatus);
    internalConnection.idle = false;
    this.internalConnection.log("PrepareCall: [" + sql + "]", 5);
    return StatementFactory.createCallableStatement(sql, this);
  }
}

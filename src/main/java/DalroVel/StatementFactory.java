package DalroVel;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/** Builds the JDBC statements of a driver connection once its runtime key has been checked. */
public class StatementFactory {

  /**
   * Each method calls checkOpen first, so a closed connection throws before any statement is
   * built.
   */
  public static Statement createStatement(TwitterConnectionImpl connection) throws SQLException {
    connection.checkOpen();
    return new TwitterStatement(connection);
  }

  public static PreparedStatement createPreparedStatement(String sql, TwitterConnectionImpl connection) throws SQLException {
    connection.checkOpen();
    // Null SQL is refused when the statement is created, not when it runs.
    if (sql == null) throw new SQLException("The SQL text is null.");
    return new TwitterPreparedStatement(sql, connection);
  }

  public static CallableStatement createCallableStatement(String sql, TwitterConnectionImpl connection) throws SQLException {
    connection.checkOpen();
    if (sql == null) throw new SQLException("The SQL text is null.");
    return new TwitterCallableStatement(sql, connection);
  }
}

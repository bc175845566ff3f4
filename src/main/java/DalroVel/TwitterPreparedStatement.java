package DalroVel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A statement whose SQL is given once; its ? parameters are bound by position (from 1). */
public class TwitterPreparedStatement extends TwitterStatement implements PreparedStatement {
  /**
   * The SQL is fixed here; the execute methods without an argument run it, and those taking SQL
   * throw.
   */
  protected final String sql;
  /**
   * Keys are Integer positions from 1 or, for calls, String names. A value stays bound across
   * executions until it is replaced or cleared.
   */
  protected final Map<Object, Object> parameters = new HashMap<Object, Object>();
  /**
   * Each entry is a copy of the parameters taken at addBatch, so later set calls do not change
   * entries already queued.
   */
  private final List<Map<Object, Object>> batch = new ArrayList<Map<Object, Object>>();

  public TwitterPreparedStatement(String sql, TwitterConnectionImpl connection) {
    super(connection);
    this.sql = sql;
  }

  /** Binds a value to a position (Integer) or, for calls, a parameter name (String). */
  protected void bind(Object key, Object value) throws SQLException {
    checkOpen();
    // Only Integer keys below 1 are rejected; String names are stored as given.
    if (key instanceof Integer && ((Integer) key).intValue() < 1) {
      throw new SQLException("Parameter index " + key + " is out of range: indexes start at 1.");
    }
    // Binding the same key again replaces its value; a null value is still stored under the key.
    parameters.put(key, value);
  }

  /**
   * Reads the stream to its end into memory and leaves it open for the caller. A null stream gives
   * null. The length arguments of the setters are not used.
   */
  static byte[] readBytes(InputStream in) throws SQLException {
    if (in == null) return null;
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      int n;
      while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
      return out.toByteArray();
    } catch (IOException e) {
      throw new SQLException("The stream could not be read: " + e.getMessage(), e);
    }
  }

  /**
   * Decodes the whole stream in the named charset. Callers pass only US-ASCII and UTF-8, which
   * every Java platform provides.
   */
  static String readText(InputStream in, String charset) throws SQLException {
    byte[] bytes = readBytes(in);
    return bytes == null ? null : new String(bytes, java.nio.charset.Charset.forName(charset));
  }

  /**
   * Reads the Reader to its end and leaves it open; a null reader gives null.
   */
  static String readText(Reader in) throws SQLException {
    if (in == null) return null;
    try {
      StringBuilder sb = new StringBuilder();
      char[] buf = new char[4096];
      int n;
      while ((n = in.read(buf)) > 0) sb.append(buf, 0, n);
      return sb.toString();
    } catch (IOException e) {
      throw new SQLException("The reader could not be read: " + e.getMessage(), e);
    }
  }

  public ResultSet executeQuery() throws SQLException {
    // run has already happened when this throws, so a statement that changes data has done so.
    if (!run(sql, parameters)) throw new SQLException("The statement does not return a result set: " + sql);
    return resultSet;
  }

  public int executeUpdate() throws SQLException {
    // As in executeQuery, the statement has already run when this throws.
    if (run(sql, parameters)) throw new SQLException("The statement returns a result set: " + sql);
    return updateCount;
  }

  public boolean execute() throws SQLException {
    // True when the run left a result set, false when it left an update count.
    return run(sql, parameters);
  }

  private static SQLException sqlGiven() {
    return new SQLException("A prepared statement runs the SQL it was prepared with.");
  }

  /**
   * JDBC requires these to fail on a prepared statement; only the prepared SQL may run.
   */
  public ResultSet executeQuery(String sql) throws SQLException { throw sqlGiven(); }
  public int executeUpdate(String sql) throws SQLException { throw sqlGiven(); }
  public boolean execute(String sql) throws SQLException { throw sqlGiven(); }
  public void addBatch(String sql) throws SQLException { throw sqlGiven(); }

  /**
   * Entries already added to the batch keep their own copies and are not cleared.
   */
  public void clearParameters() throws SQLException {
    checkOpen();
    parameters.clear();
  }

  public void addBatch() throws SQLException {
    checkOpen();
    // The parameters stay bound afterwards, so the next entry needs only the values that change.
    batch.add(new HashMap<Object, Object>(parameters));
  }

  public void clearBatch() throws SQLException {
    checkOpen();
    batch.clear();
  }

  public int[] executeBatch() throws SQLException {
    checkOpen();
    // An empty batch runs nothing and returns an empty array.
    int[] counts = new int[batch.size()];
    try {
      for (int i = 0; i < counts.length; i++) {
        // Entries run in the order they were added.
        if (run(sql, batch.get(i))) throw new SQLException("A batch statement returns a result set: " + sql);
        counts[i] = updateCount;
      }
    } finally {
      // The batch is emptied even when an entry fails. Any remaining entries are dropped, and the
      // counts already gathered are not returned.
      batch.clear();
    }
    return counts;
  }

  /** The columns are known once the statement has run. */
  public ResultSetMetaData getMetaData() throws SQLException {
    checkOpen();
    // Null whenever no result set is held.
    return resultSet == null ? null : resultSet.getMetaData();
  }

  public ParameterMetaData getParameterMetaData() throws SQLException {
    throw new SQLFeatureNotSupportedException("Parameter metadata is not supported.");
  }

  /**
   * The SQL type is not used; only a null value is stored.
   */
  public void setNull(int parameterIndex, int sqlType) throws SQLException { bind(parameterIndex, null); }
  public void setBoolean(int parameterIndex, boolean x) throws SQLException { bind(parameterIndex, x); }
  public void setByte(int parameterIndex, byte x) throws SQLException { bind(parameterIndex, x); }
  public void setShort(int parameterIndex, short x) throws SQLException { bind(parameterIndex, x); }
  public void setInt(int parameterIndex, int x) throws SQLException { bind(parameterIndex, x); }
  public void setLong(int parameterIndex, long x) throws SQLException { bind(parameterIndex, x); }
  public void setFloat(int parameterIndex, float x) throws SQLException { bind(parameterIndex, x); }
  public void setDouble(int parameterIndex, double x) throws SQLException { bind(parameterIndex, x); }
  public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException { bind(parameterIndex, x); }
  public void setString(int parameterIndex, String x) throws SQLException { bind(parameterIndex, x); }
  public void setBytes(int parameterIndex, byte[] x) throws SQLException { bind(parameterIndex, x); }
  public void setDate(int parameterIndex, Date x) throws SQLException { bind(parameterIndex, x); }
  public void setTime(int parameterIndex, Time x) throws SQLException { bind(parameterIndex, x); }
  public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException { bind(parameterIndex, x); }
  /**
   * Stream setters read the whole stream at bind time and ignore the length. ASCII streams are
   * decoded as US-ASCII and Unicode streams as UTF-8.
   */
  public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException { bind(parameterIndex, readText(x, "US-ASCII")); }
  public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException { bind(parameterIndex, readText(x, "UTF-8")); }
  public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException { bind(parameterIndex, readBytes(x)); }
  /**
   * The target type and scale are not used; the object is stored as given.
   */
  public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException { bind(parameterIndex, x); }
  public void setObject(int parameterIndex, Object x) throws SQLException { bind(parameterIndex, x); }
  public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException { bind(parameterIndex, readText(reader)); }
  /**
   * Ref, Blob, Clob, NClob, Array, RowId and SQLXML objects are refused. The Reader and
   * InputStream forms of setBlob, setClob and setNClob bind text or bytes instead.
   */
  public void setRef(int parameterIndex, Ref x) throws SQLException { throw new SQLFeatureNotSupportedException("setRef is not supported."); }
  public void setBlob(int parameterIndex, Blob x) throws SQLException { throw new SQLFeatureNotSupportedException("setBlob is not supported."); }
  public void setClob(int parameterIndex, Clob x) throws SQLException { throw new SQLFeatureNotSupportedException("setClob is not supported."); }
  public void setArray(int parameterIndex, Array x) throws SQLException { throw new SQLFeatureNotSupportedException("setArray is not supported."); }
  /**
   * The Calendar is not used.
   */
  public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException { bind(parameterIndex, x); }
  public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException { bind(parameterIndex, x); }
  public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException { bind(parameterIndex, x); }
  public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException { bind(parameterIndex, null); }
  public void setURL(int parameterIndex, URL x) throws SQLException { bind(parameterIndex, x); }
  public void setRowId(int parameterIndex, RowId x) throws SQLException { throw new SQLFeatureNotSupportedException("setRowId is not supported."); }
  public void setNString(int parameterIndex, String x) throws SQLException { bind(parameterIndex, x); }
  public void setNCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException { bind(parameterIndex, readText(reader)); }
  public void setNClob(int parameterIndex, NClob x) throws SQLException { throw new SQLFeatureNotSupportedException("setNClob is not supported."); }
  public void setClob(int parameterIndex, Reader reader, long length) throws SQLException { bind(parameterIndex, readText(reader)); }
  public void setBlob(int parameterIndex, InputStream x, long length) throws SQLException { bind(parameterIndex, readBytes(x)); }
  public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException { bind(parameterIndex, readText(reader)); }
  public void setSQLXML(int parameterIndex, SQLXML x) throws SQLException { throw new SQLFeatureNotSupportedException("setSQLXML is not supported."); }
  public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException { bind(parameterIndex, x); }
  public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException { bind(parameterIndex, readText(x, "US-ASCII")); }
  public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException { bind(parameterIndex, readBytes(x)); }
  public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException { bind(parameterIndex, readText(reader)); }
  public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException { bind(parameterIndex, readText(x, "US-ASCII")); }
  public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException { bind(parameterIndex, readBytes(x)); }
  public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException { bind(parameterIndex, readText(reader)); }
  public void setNCharacterStream(int parameterIndex, Reader reader) throws SQLException { bind(parameterIndex, readText(reader)); }
  public void setClob(int parameterIndex, Reader reader) throws SQLException { bind(parameterIndex, readText(reader)); }
  public void setBlob(int parameterIndex, InputStream x) throws SQLException { bind(parameterIndex, readBytes(x)); }
  public void setNClob(int parameterIndex, Reader reader) throws SQLException { bind(parameterIndex, readText(reader)); }
}

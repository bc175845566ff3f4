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
  protected final String sql;
  protected final Map<Object, Object> parameters = new HashMap<Object, Object>();
  private final List<Map<Object, Object>> batch = new ArrayList<Map<Object, Object>>();

  public TwitterPreparedStatement(String sql, TwitterConnectionImpl connection) {
    super(connection);
    this.sql = sql;
  }

  /** Binds a value to a position (Integer) or, for calls, a parameter name (String). */
  protected void bind(Object key, Object value) throws SQLException {
    checkOpen();
    if (key instanceof Integer && ((Integer) key).intValue() < 1) {
      throw new SQLException("Parameter index " + key + " is out of range: indexes start at 1.");
    }
    parameters.put(key, value);
  }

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

  static String readText(InputStream in, String charset) throws SQLException {
    byte[] bytes = readBytes(in);
    return bytes == null ? null : new String(bytes, java.nio.charset.Charset.forName(charset));
  }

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
    if (!run(sql, parameters)) throw new SQLException("The statement does not return a result set: " + sql);
    return resultSet;
  }

  public int executeUpdate() throws SQLException {
    if (run(sql, parameters)) throw new SQLException("The statement returns a result set: " + sql);
    return updateCount;
  }

  public boolean execute() throws SQLException {
    return run(sql, parameters);
  }

  private static SQLException sqlGiven() {
    return new SQLException("A prepared statement runs the SQL it was prepared with.");
  }

  public ResultSet executeQuery(String sql) throws SQLException { throw sqlGiven(); }
  public int executeUpdate(String sql) throws SQLException { throw sqlGiven(); }
  public boolean execute(String sql) throws SQLException { throw sqlGiven(); }
  public void addBatch(String sql) throws SQLException { throw sqlGiven(); }

  public void clearParameters() throws SQLException {
    checkOpen();
    parameters.clear();
  }

  public void addBatch() throws SQLException {
    checkOpen();
    batch.add(new HashMap<Object, Object>(parameters));
  }

  public void clearBatch() throws SQLException {
    checkOpen();
    batch.clear();
  }

  public int[] executeBatch() throws SQLException {
    checkOpen();
    int[] counts = new int[batch.size()];
    try {
      for (int i = 0; i < counts.length; i++) {
        if (run(sql, batch.get(i))) throw new SQLException("A batch statement returns a result set: " + sql);
        counts[i] = updateCount;
      }
    } finally {
      batch.clear();
    }
    return counts;
  }

  /** The columns are known once the statement has run. */
  public ResultSetMetaData getMetaData() throws SQLException {
    checkOpen();
    return resultSet == null ? null : resultSet.getMetaData();
  }

  public ParameterMetaData getParameterMetaData() throws SQLException {
    throw new SQLFeatureNotSupportedException("Parameter metadata is not supported.");
  }

  public void setNull(int a0, int a1) throws SQLException { bind(a0, null); }
  public void setBoolean(int a0, boolean a1) throws SQLException { bind(a0, a1); }
  public void setByte(int a0, byte a1) throws SQLException { bind(a0, a1); }
  public void setShort(int a0, short a1) throws SQLException { bind(a0, a1); }
  public void setInt(int a0, int a1) throws SQLException { bind(a0, a1); }
  public void setLong(int a0, long a1) throws SQLException { bind(a0, a1); }
  public void setFloat(int a0, float a1) throws SQLException { bind(a0, a1); }
  public void setDouble(int a0, double a1) throws SQLException { bind(a0, a1); }
  public void setBigDecimal(int a0, BigDecimal a1) throws SQLException { bind(a0, a1); }
  public void setString(int a0, String a1) throws SQLException { bind(a0, a1); }
  public void setBytes(int a0, byte[] a1) throws SQLException { bind(a0, a1); }
  public void setDate(int a0, Date a1) throws SQLException { bind(a0, a1); }
  public void setTime(int a0, Time a1) throws SQLException { bind(a0, a1); }
  public void setTimestamp(int a0, Timestamp a1) throws SQLException { bind(a0, a1); }
  public void setAsciiStream(int a0, InputStream a1, int a2) throws SQLException { bind(a0, readText(a1, "US-ASCII")); }
  public void setUnicodeStream(int a0, InputStream a1, int a2) throws SQLException { bind(a0, readText(a1, "UTF-8")); }
  public void setBinaryStream(int a0, InputStream a1, int a2) throws SQLException { bind(a0, readBytes(a1)); }
  public void setObject(int a0, Object a1, int a2) throws SQLException { bind(a0, a1); }
  public void setObject(int a0, Object a1) throws SQLException { bind(a0, a1); }
  public void setCharacterStream(int a0, Reader a1, int a2) throws SQLException { bind(a0, readText(a1)); }
  public void setRef(int a0, Ref a1) throws SQLException { throw new SQLFeatureNotSupportedException("setRef is not supported."); }
  public void setBlob(int a0, Blob a1) throws SQLException { throw new SQLFeatureNotSupportedException("setBlob is not supported."); }
  public void setClob(int a0, Clob a1) throws SQLException { throw new SQLFeatureNotSupportedException("setClob is not supported."); }
  public void setArray(int a0, Array a1) throws SQLException { throw new SQLFeatureNotSupportedException("setArray is not supported."); }
  public void setDate(int a0, Date a1, Calendar a2) throws SQLException { bind(a0, a1); }
  public void setTime(int a0, Time a1, Calendar a2) throws SQLException { bind(a0, a1); }
  public void setTimestamp(int a0, Timestamp a1, Calendar a2) throws SQLException { bind(a0, a1); }
  public void setNull(int a0, int a1, String a2) throws SQLException { bind(a0, null); }
  public void setURL(int a0, URL a1) throws SQLException { bind(a0, a1); }
  public void setRowId(int a0, RowId a1) throws SQLException { throw new SQLFeatureNotSupportedException("setRowId is not supported."); }
  public void setNString(int a0, String a1) throws SQLException { bind(a0, a1); }
  public void setNCharacterStream(int a0, Reader a1, long a2) throws SQLException { bind(a0, readText(a1)); }
  public void setNClob(int a0, NClob a1) throws SQLException { throw new SQLFeatureNotSupportedException("setNClob is not supported."); }
  public void setClob(int a0, Reader a1, long a2) throws SQLException { bind(a0, readText(a1)); }
  public void setBlob(int a0, InputStream a1, long a2) throws SQLException { bind(a0, readBytes(a1)); }
  public void setNClob(int a0, Reader a1, long a2) throws SQLException { bind(a0, readText(a1)); }
  public void setSQLXML(int a0, SQLXML a1) throws SQLException { throw new SQLFeatureNotSupportedException("setSQLXML is not supported."); }
  public void setObject(int a0, Object a1, int a2, int a3) throws SQLException { bind(a0, a1); }
  public void setAsciiStream(int a0, InputStream a1, long a2) throws SQLException { bind(a0, readText(a1, "US-ASCII")); }
  public void setBinaryStream(int a0, InputStream a1, long a2) throws SQLException { bind(a0, readBytes(a1)); }
  public void setCharacterStream(int a0, Reader a1, long a2) throws SQLException { bind(a0, readText(a1)); }
  public void setAsciiStream(int a0, InputStream a1) throws SQLException { bind(a0, readText(a1, "US-ASCII")); }
  public void setBinaryStream(int a0, InputStream a1) throws SQLException { bind(a0, readBytes(a1)); }
  public void setCharacterStream(int a0, Reader a1) throws SQLException { bind(a0, readText(a1)); }
  public void setNCharacterStream(int a0, Reader a1) throws SQLException { bind(a0, readText(a1)); }
  public void setClob(int a0, Reader a1) throws SQLException { bind(a0, readText(a1)); }
  public void setBlob(int a0, InputStream a1) throws SQLException { bind(a0, readBytes(a1)); }
  public void setNClob(int a0, Reader a1) throws SQLException { bind(a0, readText(a1)); }
}

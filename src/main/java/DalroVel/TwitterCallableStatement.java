package DalroVel;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * A call of a procedure (EXEC Name Param = ?, ...): parameters bind by position or by the
 * procedure's input names; the output values are the first row of the procedure's result.
 */
public class TwitterCallableStatement extends TwitterPreparedStatement implements CallableStatement {
  /**
   * This is the result the current row was taken from; while it is still the statement's result,
   * the row is not advanced again.
   */
  private ResultSet outputs;

  public TwitterCallableStatement(String sql, TwitterConnectionImpl connection) {
    super(sql, connection);
  }

  /** The result's first row, read by the output getters. */
  private ResultSet outputs() throws SQLException {
    checkOpen();
    // The getters need an executed call; before that they throw.
    if (resultSet == null) throw new SQLException("The call has no output values: run it first.");
    // A new execution gives a new result, and the next getter moves to its first row; later
    // getters read that same row.
    if (outputs != resultSet) {
      outputs = resultSet;
      // outputs is already set when this throws, so the check runs only once per result.
      if (!outputs.next()) throw new SQLException("The call returned no output values.");
    }
    return outputs;
  }

  /**
   * Registering only checks that the statement is open; type and scale are not kept, and the
   * outputs are whatever columns the result has.
   */
  public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException { checkOpen(); }
  public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException { checkOpen(); }
  /**
   * wasNull refers to the last value read from the output row.
   */
  public boolean wasNull() throws SQLException { return outputs().wasNull(); }
  /**
   * The index is a column of the output row, not the position of a ? in the call text.
   */
  public String getString(int parameterIndex) throws SQLException { return outputs().getString(parameterIndex); }
  public boolean getBoolean(int parameterIndex) throws SQLException { return outputs().getBoolean(parameterIndex); }
  public byte getByte(int parameterIndex) throws SQLException { return outputs().getByte(parameterIndex); }
  public short getShort(int parameterIndex) throws SQLException { return outputs().getShort(parameterIndex); }
  public int getInt(int parameterIndex) throws SQLException { return outputs().getInt(parameterIndex); }
  public long getLong(int parameterIndex) throws SQLException { return outputs().getLong(parameterIndex); }
  public float getFloat(int parameterIndex) throws SQLException { return outputs().getFloat(parameterIndex); }
  public double getDouble(int parameterIndex) throws SQLException { return outputs().getDouble(parameterIndex); }
  /**
   * The scale is passed on to the result's own getter.
   */
  public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException { return outputs().getBigDecimal(parameterIndex, scale); }
  public byte[] getBytes(int parameterIndex) throws SQLException { return outputs().getBytes(parameterIndex); }
  public Date getDate(int parameterIndex) throws SQLException { return outputs().getDate(parameterIndex); }
  public Time getTime(int parameterIndex) throws SQLException { return outputs().getTime(parameterIndex); }
  public Timestamp getTimestamp(int parameterIndex) throws SQLException { return outputs().getTimestamp(parameterIndex); }
  public Object getObject(int parameterIndex) throws SQLException { return outputs().getObject(parameterIndex); }
  public BigDecimal getBigDecimal(int parameterIndex) throws SQLException { return outputs().getBigDecimal(parameterIndex); }
  public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException { return outputs().getObject(parameterIndex, map); }
  public Ref getRef(int parameterIndex) throws SQLException { return outputs().getRef(parameterIndex); }
  public Blob getBlob(int parameterIndex) throws SQLException { return outputs().getBlob(parameterIndex); }
  public Clob getClob(int parameterIndex) throws SQLException { return outputs().getClob(parameterIndex); }
  public Array getArray(int parameterIndex) throws SQLException { return outputs().getArray(parameterIndex); }
  /**
   * The Calendar is passed on to the result.
   */
  public Date getDate(int parameterIndex, Calendar cal) throws SQLException { return outputs().getDate(parameterIndex, cal); }
  public Time getTime(int parameterIndex, Calendar cal) throws SQLException { return outputs().getTime(parameterIndex, cal); }
  public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException { return outputs().getTimestamp(parameterIndex, cal); }
  /**
   * typeName is not kept either.
   */
  public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException { checkOpen(); }
  public void registerOutParameter(String parameterName, int sqlType) throws SQLException { checkOpen(); }
  public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException { checkOpen(); }
  public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException { checkOpen(); }
  public URL getURL(int parameterIndex) throws SQLException { return outputs().getURL(parameterIndex); }
  /**
   * Named setters bind to the procedure input of that name; the indexed setters are inherited.
   */
  public void setURL(String parameterName, URL x) throws SQLException { bind(parameterName, x); }
  /**
   * The SQL type is ignored; the input is bound to null.
   */
  public void setNull(String parameterName, int sqlType) throws SQLException { bind(parameterName, null); }
  public void setBoolean(String parameterName, boolean x) throws SQLException { bind(parameterName, x); }
  public void setByte(String parameterName, byte x) throws SQLException { bind(parameterName, x); }
  public void setShort(String parameterName, short x) throws SQLException { bind(parameterName, x); }
  public void setInt(String parameterName, int x) throws SQLException { bind(parameterName, x); }
  public void setLong(String parameterName, long x) throws SQLException { bind(parameterName, x); }
  public void setFloat(String parameterName, float x) throws SQLException { bind(parameterName, x); }
  public void setDouble(String parameterName, double x) throws SQLException { bind(parameterName, x); }
  public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException { bind(parameterName, x); }
  public void setString(String parameterName, String x) throws SQLException { bind(parameterName, x); }
  public void setBytes(String parameterName, byte[] x) throws SQLException { bind(parameterName, x); }
  public void setDate(String parameterName, Date x) throws SQLException { bind(parameterName, x); }
  public void setTime(String parameterName, Time x) throws SQLException { bind(parameterName, x); }
  public void setTimestamp(String parameterName, Timestamp x) throws SQLException { bind(parameterName, x); }
  /**
   * The length is not used; the stream is read as US-ASCII text and bound as a string.
   */
  public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException { bind(parameterName, readText(x, "US-ASCII")); }
  /**
   * The bytes read are bound; the length is not used.
   */
  public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException { bind(parameterName, readBytes(x)); }
  /**
   * targetSqlType and scale are ignored; x is bound as given.
   */
  public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException { bind(parameterName, x); }
  public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException { bind(parameterName, x); }
  public void setObject(String parameterName, Object x) throws SQLException { bind(parameterName, x); }
  /**
   * The reader's text is bound as a string; the length is not used.
   */
  public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException { bind(parameterName, readText(reader)); }
  /**
   * The Calendar is ignored here, and the value binds as given.
   */
  public void setDate(String parameterName, Date x, Calendar cal) throws SQLException { bind(parameterName, x); }
  public void setTime(String parameterName, Time x, Calendar cal) throws SQLException { bind(parameterName, x); }
  public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException { bind(parameterName, x); }
  public void setNull(String parameterName, int sqlType, String typeName) throws SQLException { bind(parameterName, null); }
  /**
   * Named getters read the output column with that name.
   */
  public String getString(String parameterName) throws SQLException { return outputs().getString(parameterName); }
  public boolean getBoolean(String parameterName) throws SQLException { return outputs().getBoolean(parameterName); }
  public byte getByte(String parameterName) throws SQLException { return outputs().getByte(parameterName); }
  public short getShort(String parameterName) throws SQLException { return outputs().getShort(parameterName); }
  public int getInt(String parameterName) throws SQLException { return outputs().getInt(parameterName); }
  public long getLong(String parameterName) throws SQLException { return outputs().getLong(parameterName); }
  public float getFloat(String parameterName) throws SQLException { return outputs().getFloat(parameterName); }
  public double getDouble(String parameterName) throws SQLException { return outputs().getDouble(parameterName); }
  public byte[] getBytes(String parameterName) throws SQLException { return outputs().getBytes(parameterName); }
  public Date getDate(String parameterName) throws SQLException { return outputs().getDate(parameterName); }
  public Time getTime(String parameterName) throws SQLException { return outputs().getTime(parameterName); }
  public Timestamp getTimestamp(String parameterName) throws SQLException { return outputs().getTimestamp(parameterName); }
  public Object getObject(String parameterName) throws SQLException { return outputs().getObject(parameterName); }
  public BigDecimal getBigDecimal(String parameterName) throws SQLException { return outputs().getBigDecimal(parameterName); }
  public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException { return outputs().getObject(parameterName, map); }
  public Ref getRef(String parameterName) throws SQLException { return outputs().getRef(parameterName); }
  public Blob getBlob(String parameterName) throws SQLException { return outputs().getBlob(parameterName); }
  public Clob getClob(String parameterName) throws SQLException { return outputs().getClob(parameterName); }
  public Array getArray(String parameterName) throws SQLException { return outputs().getArray(parameterName); }
  public Date getDate(String parameterName, Calendar cal) throws SQLException { return outputs().getDate(parameterName, cal); }
  public Time getTime(String parameterName, Calendar cal) throws SQLException { return outputs().getTime(parameterName, cal); }
  public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException { return outputs().getTimestamp(parameterName, cal); }
  public URL getURL(String parameterName) throws SQLException { return outputs().getURL(parameterName); }
  /**
   * A RowId can be read from the output row, though setRowId is not supported.
   */
  public RowId getRowId(int parameterIndex) throws SQLException { return outputs().getRowId(parameterIndex); }
  public RowId getRowId(String parameterName) throws SQLException { return outputs().getRowId(parameterName); }
  /**
   * RowId, NClob, SQLXML, Blob and Clob objects throw SQLFeatureNotSupportedException; the stream
   * and reader forms bind instead.
   */
  public void setRowId(String parameterName, RowId x) throws SQLException { throw new SQLFeatureNotSupportedException("setRowId is not supported."); }
  /**
   * setNString binds just as setString does; there is no separate national type.
   */
  public void setNString(String parameterName, String x) throws SQLException { bind(parameterName, x); }
  public void setNCharacterStream(String parameterName, Reader reader, long length) throws SQLException { bind(parameterName, readText(reader)); }
  public void setNClob(String parameterName, NClob x) throws SQLException { throw new SQLFeatureNotSupportedException("setNClob is not supported."); }
  public void setClob(String parameterName, Reader reader, long length) throws SQLException { bind(parameterName, readText(reader)); }
  public void setBlob(String parameterName, InputStream x, long length) throws SQLException { bind(parameterName, readBytes(x)); }
  /**
   * An NClob given as a reader binds as plain text, just as setClob does.
   */
  public void setNClob(String parameterName, Reader reader, long length) throws SQLException { bind(parameterName, readText(reader)); }
  public NClob getNClob(int parameterIndex) throws SQLException { return outputs().getNClob(parameterIndex); }
  public NClob getNClob(String parameterName) throws SQLException { return outputs().getNClob(parameterName); }
  public void setSQLXML(String parameterName, SQLXML x) throws SQLException { throw new SQLFeatureNotSupportedException("setSQLXML is not supported."); }
  public SQLXML getSQLXML(int parameterIndex) throws SQLException { return outputs().getSQLXML(parameterIndex); }
  public SQLXML getSQLXML(String parameterName) throws SQLException { return outputs().getSQLXML(parameterName); }
  public String getNString(int parameterIndex) throws SQLException { return outputs().getNString(parameterIndex); }
  public String getNString(String parameterName) throws SQLException { return outputs().getNString(parameterName); }
  public Reader getNCharacterStream(int parameterIndex) throws SQLException { return outputs().getNCharacterStream(parameterIndex); }
  public Reader getNCharacterStream(String parameterName) throws SQLException { return outputs().getNCharacterStream(parameterName); }
  public Reader getCharacterStream(int parameterIndex) throws SQLException { return outputs().getCharacterStream(parameterIndex); }
  public Reader getCharacterStream(String parameterName) throws SQLException { return outputs().getCharacterStream(parameterName); }
  public void setBlob(String parameterName, Blob x) throws SQLException { throw new SQLFeatureNotSupportedException("setBlob is not supported."); }
  public void setClob(String parameterName, Clob x) throws SQLException { throw new SQLFeatureNotSupportedException("setClob is not supported."); }
  public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException { bind(parameterName, readText(x, "US-ASCII")); }
  public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException { bind(parameterName, readBytes(x)); }
  public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException { bind(parameterName, readText(reader)); }
  public void setAsciiStream(String parameterName, InputStream x) throws SQLException { bind(parameterName, readText(x, "US-ASCII")); }
  public void setBinaryStream(String parameterName, InputStream x) throws SQLException { bind(parameterName, readBytes(x)); }
  public void setCharacterStream(String parameterName, Reader reader) throws SQLException { bind(parameterName, readText(reader)); }
  public void setNCharacterStream(String parameterName, Reader reader) throws SQLException { bind(parameterName, readText(reader)); }
  public void setClob(String parameterName, Reader reader) throws SQLException { bind(parameterName, readText(reader)); }
  public void setBlob(String parameterName, InputStream x) throws SQLException { bind(parameterName, readBytes(x)); }
  public void setNClob(String parameterName, Reader reader) throws SQLException { bind(parameterName, readText(reader)); }
  /**
   * Conversion to type is left to the result's getter.
   */
  public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException { return outputs().getObject(parameterIndex, type); }
  public <T> T getObject(String parameterName, Class<T> type) throws SQLException { return outputs().getObject(parameterName, type); }
}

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
  private ResultSet outputs;

  public TwitterCallableStatement(String sql, TwitterConnectionImpl connection) {
    super(sql, connection);
  }

  /** The result's first row, read by the output getters. */
  private ResultSet outputs() throws SQLException {
    checkOpen();
    if (resultSet == null) throw new SQLException("The call has no output values: run it first.");
    if (outputs != resultSet) {
      outputs = resultSet;
      if (!outputs.next()) throw new SQLException("The call returned no output values.");
    }
    return outputs;
  }

  public void registerOutParameter(int a0, int a1) throws SQLException { checkOpen(); }
  public void registerOutParameter(int a0, int a1, int a2) throws SQLException { checkOpen(); }
  public boolean wasNull() throws SQLException { return outputs().wasNull(); }
  public String getString(int a0) throws SQLException { return outputs().getString(a0); }
  public boolean getBoolean(int a0) throws SQLException { return outputs().getBoolean(a0); }
  public byte getByte(int a0) throws SQLException { return outputs().getByte(a0); }
  public short getShort(int a0) throws SQLException { return outputs().getShort(a0); }
  public int getInt(int a0) throws SQLException { return outputs().getInt(a0); }
  public long getLong(int a0) throws SQLException { return outputs().getLong(a0); }
  public float getFloat(int a0) throws SQLException { return outputs().getFloat(a0); }
  public double getDouble(int a0) throws SQLException { return outputs().getDouble(a0); }
  public BigDecimal getBigDecimal(int a0, int a1) throws SQLException { return outputs().getBigDecimal(a0, a1); }
  public byte[] getBytes(int a0) throws SQLException { return outputs().getBytes(a0); }
  public Date getDate(int a0) throws SQLException { return outputs().getDate(a0); }
  public Time getTime(int a0) throws SQLException { return outputs().getTime(a0); }
  public Timestamp getTimestamp(int a0) throws SQLException { return outputs().getTimestamp(a0); }
  public Object getObject(int a0) throws SQLException { return outputs().getObject(a0); }
  public BigDecimal getBigDecimal(int a0) throws SQLException { return outputs().getBigDecimal(a0); }
  public Object getObject(int a0, Map<String, Class<?>> a1) throws SQLException { return outputs().getObject(a0, a1); }
  public Ref getRef(int a0) throws SQLException { return outputs().getRef(a0); }
  public Blob getBlob(int a0) throws SQLException { return outputs().getBlob(a0); }
  public Clob getClob(int a0) throws SQLException { return outputs().getClob(a0); }
  public Array getArray(int a0) throws SQLException { return outputs().getArray(a0); }
  public Date getDate(int a0, Calendar a1) throws SQLException { return outputs().getDate(a0, a1); }
  public Time getTime(int a0, Calendar a1) throws SQLException { return outputs().getTime(a0, a1); }
  public Timestamp getTimestamp(int a0, Calendar a1) throws SQLException { return outputs().getTimestamp(a0, a1); }
  public void registerOutParameter(int a0, int a1, String a2) throws SQLException { checkOpen(); }
  public void registerOutParameter(String a0, int a1) throws SQLException { checkOpen(); }
  public void registerOutParameter(String a0, int a1, int a2) throws SQLException { checkOpen(); }
  public void registerOutParameter(String a0, int a1, String a2) throws SQLException { checkOpen(); }
  public URL getURL(int a0) throws SQLException { return outputs().getURL(a0); }
  public void setURL(String a0, URL a1) throws SQLException { bind(a0, a1); }
  public void setNull(String a0, int a1) throws SQLException { bind(a0, null); }
  public void setBoolean(String a0, boolean a1) throws SQLException { bind(a0, a1); }
  public void setByte(String a0, byte a1) throws SQLException { bind(a0, a1); }
  public void setShort(String a0, short a1) throws SQLException { bind(a0, a1); }
  public void setInt(String a0, int a1) throws SQLException { bind(a0, a1); }
  public void setLong(String a0, long a1) throws SQLException { bind(a0, a1); }
  public void setFloat(String a0, float a1) throws SQLException { bind(a0, a1); }
  public void setDouble(String a0, double a1) throws SQLException { bind(a0, a1); }
  public void setBigDecimal(String a0, BigDecimal a1) throws SQLException { bind(a0, a1); }
  public void setString(String a0, String a1) throws SQLException { bind(a0, a1); }
  public void setBytes(String a0, byte[] a1) throws SQLException { bind(a0, a1); }
  public void setDate(String a0, Date a1) throws SQLException { bind(a0, a1); }
  public void setTime(String a0, Time a1) throws SQLException { bind(a0, a1); }
  public void setTimestamp(String a0, Timestamp a1) throws SQLException { bind(a0, a1); }
  public void setAsciiStream(String a0, InputStream a1, int a2) throws SQLException { bind(a0, readText(a1, "US-ASCII")); }
  public void setBinaryStream(String a0, InputStream a1, int a2) throws SQLException { bind(a0, readBytes(a1)); }
  public void setObject(String a0, Object a1, int a2, int a3) throws SQLException { bind(a0, a1); }
  public void setObject(String a0, Object a1, int a2) throws SQLException { bind(a0, a1); }
  public void setObject(String a0, Object a1) throws SQLException { bind(a0, a1); }
  public void setCharacterStream(String a0, Reader a1, int a2) throws SQLException { bind(a0, readText(a1)); }
  public void setDate(String a0, Date a1, Calendar a2) throws SQLException { bind(a0, a1); }
  public void setTime(String a0, Time a1, Calendar a2) throws SQLException { bind(a0, a1); }
  public void setTimestamp(String a0, Timestamp a1, Calendar a2) throws SQLException { bind(a0, a1); }
  public void setNull(String a0, int a1, String a2) throws SQLException { bind(a0, null); }
  public String getString(String a0) throws SQLException { return outputs().getString(a0); }
  public boolean getBoolean(String a0) throws SQLException { return outputs().getBoolean(a0); }
  public byte getByte(String a0) throws SQLException { return outputs().getByte(a0); }
  public short getShort(String a0) throws SQLException { return outputs().getShort(a0); }
  public int getInt(String a0) throws SQLException { return outputs().getInt(a0); }
  public long getLong(String a0) throws SQLException { return outputs().getLong(a0); }
  public float getFloat(String a0) throws SQLException { return outputs().getFloat(a0); }
  public double getDouble(String a0) throws SQLException { return outputs().getDouble(a0); }
  public byte[] getBytes(String a0) throws SQLException { return outputs().getBytes(a0); }
  public Date getDate(String a0) throws SQLException { return outputs().getDate(a0); }
  public Time getTime(String a0) throws SQLException { return outputs().getTime(a0); }
  public Timestamp getTimestamp(String a0) throws SQLException { return outputs().getTimestamp(a0); }
  public Object getObject(String a0) throws SQLException { return outputs().getObject(a0); }
  public BigDecimal getBigDecimal(String a0) throws SQLException { return outputs().getBigDecimal(a0); }
  public Object getObject(String a0, Map<String, Class<?>> a1) throws SQLException { return outputs().getObject(a0, a1); }
  public Ref getRef(String a0) throws SQLException { return outputs().getRef(a0); }
  public Blob getBlob(String a0) throws SQLException { return outputs().getBlob(a0); }
  public Clob getClob(String a0) throws SQLException { return outputs().getClob(a0); }
  public Array getArray(String a0) throws SQLException { return outputs().getArray(a0); }
  public Date getDate(String a0, Calendar a1) throws SQLException { return outputs().getDate(a0, a1); }
  public Time getTime(String a0, Calendar a1) throws SQLException { return outputs().getTime(a0, a1); }
  public Timestamp getTimestamp(String a0, Calendar a1) throws SQLException { return outputs().getTimestamp(a0, a1); }
  public URL getURL(String a0) throws SQLException { return outputs().getURL(a0); }
  public RowId getRowId(int a0) throws SQLException { return outputs().getRowId(a0); }
  public RowId getRowId(String a0) throws SQLException { return outputs().getRowId(a0); }
  public void setRowId(String a0, RowId a1) throws SQLException { throw new SQLFeatureNotSupportedException("setRowId is not supported."); }
  public void setNString(String a0, String a1) throws SQLException { bind(a0, a1); }
  public void setNCharacterStream(String a0, Reader a1, long a2) throws SQLException { bind(a0, readText(a1)); }
  public void setNClob(String a0, NClob a1) throws SQLException { throw new SQLFeatureNotSupportedException("setNClob is not supported."); }
  public void setClob(String a0, Reader a1, long a2) throws SQLException { bind(a0, readText(a1)); }
  public void setBlob(String a0, InputStream a1, long a2) throws SQLException { bind(a0, readBytes(a1)); }
  public void setNClob(String a0, Reader a1, long a2) throws SQLException { bind(a0, readText(a1)); }
  public NClob getNClob(int a0) throws SQLException { return outputs().getNClob(a0); }
  public NClob getNClob(String a0) throws SQLException { return outputs().getNClob(a0); }
  public void setSQLXML(String a0, SQLXML a1) throws SQLException { throw new SQLFeatureNotSupportedException("setSQLXML is not supported."); }
  public SQLXML getSQLXML(int a0) throws SQLException { return outputs().getSQLXML(a0); }
  public SQLXML getSQLXML(String a0) throws SQLException { return outputs().getSQLXML(a0); }
  public String getNString(int a0) throws SQLException { return outputs().getNString(a0); }
  public String getNString(String a0) throws SQLException { return outputs().getNString(a0); }
  public Reader getNCharacterStream(int a0) throws SQLException { return outputs().getNCharacterStream(a0); }
  public Reader getNCharacterStream(String a0) throws SQLException { return outputs().getNCharacterStream(a0); }
  public Reader getCharacterStream(int a0) throws SQLException { return outputs().getCharacterStream(a0); }
  public Reader getCharacterStream(String a0) throws SQLException { return outputs().getCharacterStream(a0); }
  public void setBlob(String a0, Blob a1) throws SQLException { throw new SQLFeatureNotSupportedException("setBlob is not supported."); }
  public void setClob(String a0, Clob a1) throws SQLException { throw new SQLFeatureNotSupportedException("setClob is not supported."); }
  public void setAsciiStream(String a0, InputStream a1, long a2) throws SQLException { bind(a0, readText(a1, "US-ASCII")); }
  public void setBinaryStream(String a0, InputStream a1, long a2) throws SQLException { bind(a0, readBytes(a1)); }
  public void setCharacterStream(String a0, Reader a1, long a2) throws SQLException { bind(a0, readText(a1)); }
  public void setAsciiStream(String a0, InputStream a1) throws SQLException { bind(a0, readText(a1, "US-ASCII")); }
  public void setBinaryStream(String a0, InputStream a1) throws SQLException { bind(a0, readBytes(a1)); }
  public void setCharacterStream(String a0, Reader a1) throws SQLException { bind(a0, readText(a1)); }
  public void setNCharacterStream(String a0, Reader a1) throws SQLException { bind(a0, readText(a1)); }
  public void setClob(String a0, Reader a1) throws SQLException { bind(a0, readText(a1)); }
  public void setBlob(String a0, InputStream a1) throws SQLException { bind(a0, readBytes(a1)); }
  public void setNClob(String a0, Reader a1) throws SQLException { bind(a0, readText(a1)); }
  public <T> T getObject(int a0, Class<T> a1) throws SQLException { return outputs().getObject(a0, a1); }
  public <T> T getObject(String a0, Class<T> a1) throws SQLException { return outputs().getObject(a0, a1); }
}

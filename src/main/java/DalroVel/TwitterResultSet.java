package DalroVel;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * A forward-only, read-only result held in memory: rows of values (the scripts' text, or
 * numbers for the metadata results) read as the column's java.sql type.
 */
public class TwitterResultSet implements ResultSet {
  /**
   * parseDate tries these in order. Patterns with XXX take a zone as Z or an offset such as
   * +02:00. Those without a zone are read in the JVM's default time zone. The last pattern matches
   * Twitter's own form, with English day and month names and a numeric zone such as +0000.
   */
  private static final String[] DATE_PATTERNS = {
      "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
      "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm",
      "yyyy-MM-dd", "EEE MMM dd HH:mm:ss Z yyyy" };
  private final Statement statement;
  private final TwitterResultSetMetaData metaData;
  /**
   * Kept as given, not copied; row n of the cursor is rows.get(n - 1).
   */
  private final List<Object[]> rows;
  /**
   * 0 is before the first row, 1 to rows.size() are rows, and rows.size() + 1 is after the last;
   * next never moves further.
   */
  private int row = 0;
  private boolean closed = false;
  /**
   * Set by every raw read, so it always describes the last value read.
   */
  private boolean wasNull = false;
  /**
   * Only stored and reported; all rows are already in memory.
   */
  private int fetchSize = 0;

  /**
   * The metadata fixes the column count, and a row array may be shorter than that.
   */
  public TwitterResultSet(Statement statement, TwitterResultSetMetaData metaData, List<Object[]> rows) {
    this.statement = statement;
    this.metaData = metaData;
    this.rows = rows;
  }

  private void checkOpen() throws SQLException {
    if (closed) throw new SQLException("The result set is closed.");
  }

  private static SQLException readOnly() {
    return new SQLFeatureNotSupportedException("The result set is read-only.");
  }

  private static SQLException forwardOnly() {
    return new SQLFeatureNotSupportedException("The result set is forward-only.");
  }

  /** The raw value of a column of the current row. */
  private Object raw(int column) throws SQLException {
    checkOpen();
    // The row is checked before the column, so reading before next or after the end fails even
    // with a valid column.
    if (row < 1 || row > rows.size()) throw new SQLException("The result set is not on a row.");
    Object[] values = rows.get(row - 1);
    if (column < 1 || column > metaData.getColumnCount()) {
      throw new SQLException("Column index " + column + " is out of range (1.." + metaData.getColumnCount() + ").");
    }
    // Columns past the end of a shorter row read as null. With 5 columns and a row of 3 values,
    // columns 4 and 5 are null.
    Object value = column <= values.length ? values[column - 1] : null;
    wasNull = value == null;
    return value;
  }

  /** The value as a number, or null; empty text of a non-text column reads as null. */
  private Number number(int column) throws SQLException {
    Object value = raw(column);
    // Numbers come back in their own class, so an Integer stays an Integer; only text becomes a
    // BigDecimal.
    if (value instanceof Number) return (Number) value;
    // true reads as 1 and false as 0.
    if (value instanceof Boolean) return ((Boolean) value).booleanValue() ? 1 : 0;
    String text = value == null ? "" : value.toString().trim();
    // Blank text counts as SQL NULL: wasNull becomes true even though the stored value was not
    // null.
    if (text.length() == 0) {
      wasNull = true;
      return null;
    }
    try {
      // Surrounding spaces were trimmed, so " 42 " reads as 42. BigDecimal also accepts forms such
      // as -0.5 and 1E+3.
      return new BigDecimal(text);
    } catch (NumberFormatException e) {
      throw new SQLException("The value '" + text + "' of column " + metaData.getColumnName(column) + " is not a number.");
    }
  }

  /** Text in one of the ISO forms the scripts write (or Twitter's own) as a point in time. */
  static java.util.Date parseDate(String text) {
    for (String pattern : DATE_PATTERNS) {
      // SimpleDateFormat keeps parse state in the instance, so one is made per pattern and call of
      // this static method. Locale.ENGLISH keeps EEE and MMM to English names whatever the default
      // locale is. Non-lenient parsing rejects a month 13 or a day 32 instead of rolling it over.
      SimpleDateFormat format = new SimpleDateFormat(pattern, java.util.Locale.ENGLISH);
      format.setLenient(false);
      ParsePosition pos = new ParsePosition(0);
      java.util.Date date = format.parse(text, pos);
      // The whole text must be consumed; otherwise a prefix of a longer value could match a
      // shorter pattern.
      if (date != null && pos.getIndex() == text.length()) return date;
    }
    // No pattern matched. date() turns this into an error; other callers must handle null.
    return null;
  }

  private java.util.Date date(int column) throws SQLException {
    Object value = raw(column);
    // java.util.Date values, Timestamp included, pass through without parsing.
    if (value instanceof java.util.Date) return (java.util.Date) value;
    String text = value == null ? "" : value.toString().trim();
    // Blank text reads as SQL NULL, as in number().
    if (text.length() == 0) {
      wasNull = true;
      return null;
    }
    java.util.Date date = parseDate(text);
    if (date == null) {
      throw new SQLException("The value '" + text + "' of column " + metaData.getColumnName(column) + " is not a date.");
    }
    return date;
  }

  public boolean next() throws SQLException {
    checkOpen();
    // Once past the last row, row stays at rows.size() + 1, so further calls keep returning false.
    // On an empty result the first call already returns false.
    if (row <= rows.size()) row++;
    return row <= rows.size();
  }

  public void close() throws SQLException {
    // Only flags the result; the rows stay referenced and the statement is not told. Repeated
    // calls change nothing more.
    closed = true;
  }

  public boolean wasNull() throws SQLException {
    // Works after close, and is false before any read.
    return wasNull;
  }

  public String getString(int column) throws SQLException {
    Object value = raw(column);
    return value == null ? null : value.toString();
  }

  public boolean getBoolean(int column) throws SQLException {
    Object value = raw(column);
    if (value instanceof Boolean) return ((Boolean) value).booleanValue();
    // Any non-zero number is true, 0.5 included.
    if (value instanceof Number) return ((Number) value).doubleValue() != 0;
    // Other values go through TextUtil.parseBoolean with false as the default.
    return TextUtil.parseBoolean(value == null ? null : value.toString(), false);
  }

  /**
   * SQL NULL and blank text give 0, with wasNull set. Narrowing follows Java: text "2.7" gives 2
   * from getInt, and 300 gives 44 from getByte.
   */
  public byte getByte(int column) throws SQLException { Number n = number(column); return n == null ? 0 : n.byteValue(); }
  public short getShort(int column) throws SQLException { Number n = number(column); return n == null ? 0 : n.shortValue(); }
  public int getInt(int column) throws SQLException { Number n = number(column); return n == null ? 0 : n.intValue(); }
  public long getLong(int column) throws SQLException { Number n = number(column); return n == null ? 0 : n.longValue(); }
  public float getFloat(int column) throws SQLException { Number n = number(column); return n == null ? 0 : n.floatValue(); }
  public double getDouble(int column) throws SQLException { Number n = number(column); return n == null ? 0 : n.doubleValue(); }

  public BigDecimal getBigDecimal(int column) throws SQLException {
    Number n = number(column);
    // Other Number classes go through toString. A Double 0.1 therefore becomes 0.1, not the long
    // binary expansion that new BigDecimal(double) would give.
    return n == null ? null : n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.toString());
  }

  public BigDecimal getBigDecimal(int column, int scale) throws SQLException {
    BigDecimal value = getBigDecimal(column);
    // Rounds half up: 2.345 at scale 2 gives 2.35, and 2.344 gives 2.34.
    return value == null ? null : value.setScale(scale, BigDecimal.ROUND_HALF_UP);
  }

  public byte[] getBytes(int column) throws SQLException {
    Object value = raw(column);
    // A byte[] value is returned itself, not copied; other values become their text encoded in
    // UTF-8.
    if (value instanceof byte[]) return (byte[]) value;
    return value == null ? null : value.toString().getBytes(Charset.forName("UTF-8"));
  }

  public Date getDate(int column) throws SQLException { java.util.Date d = date(column); return d == null ? null : new Date(d.getTime()); }
  public Time getTime(int column) throws SQLException { java.util.Date d = date(column); return d == null ? null : new Time(d.getTime()); }
  public Timestamp getTimestamp(int column) throws SQLException { java.util.Date d = date(column); return d == null ? null : new Timestamp(d.getTime()); }
  /**
   * The Calendar is not used; the zone comes from the text or the JVM default.
   */
  public Date getDate(int column, Calendar cal) throws SQLException { return getDate(column); }
  public Time getTime(int column, Calendar cal) throws SQLException { return getTime(column); }
  public Timestamp getTimestamp(int column, Calendar cal) throws SQLException { return getTimestamp(column); }

  public InputStream getAsciiStream(int column) throws SQLException {
    String value = getString(column);
    // Characters outside ASCII become '?', the replacement String.getBytes uses for US-ASCII.
    return value == null ? null : new ByteArrayInputStream(value.getBytes(Charset.forName("US-ASCII")));
  }

  public InputStream getUnicodeStream(int column) throws SQLException {
    String value = getString(column);
    return value == null ? null : new ByteArrayInputStream(value.getBytes(Charset.forName("UTF-8")));
  }

  public InputStream getBinaryStream(int column) throws SQLException {
    byte[] value = getBytes(column);
    return value == null ? null : new ByteArrayInputStream(value);
  }

  public Reader getCharacterStream(int column) throws SQLException {
    String value = getString(column);
    return value == null ? null : new StringReader(value);
  }

  public Reader getNCharacterStream(int column) throws SQLException { return getCharacterStream(column); }
  public String getNString(int column) throws SQLException { return getString(column); }

  public URL getURL(int column) throws SQLException {
    String value = getString(column);
    try {
      return value == null ? null : new URL(value);
    } catch (MalformedURLException e) {
      throw new SQLException("The value '" + value + "' is not a URL.");
    }
  }

  /** The value as the column's java.sql type. */
  public Object getObject(int column) throws SQLException {
    Object value = raw(column);
    // A stored null returns null before the column type is looked at. Blank text in a typed column
    // still comes back null from the cases below.
    if (value == null) return null;
    // Each case reads the column again through its getter, so wasNull reflects that read. An
    // INTEGER column holding "12.9" gives Integer 12.
    switch (metaData.getColumnType(column)) {
      case Types.BOOLEAN: return getBoolean(column);
      case Types.INTEGER: { Number n = number(column); return n == null ? null : Integer.valueOf(n.intValue()); }
      case Types.BIGINT: { Number n = number(column); return n == null ? null : Long.valueOf(n.longValue()); }
      case Types.SMALLINT: { Number n = number(column); return n == null ? null : Short.valueOf(n.shortValue()); }
      case Types.TINYINT: { Number n = number(column); return n == null ? null : Byte.valueOf(n.byteValue()); }
      case Types.DOUBLE: { Number n = number(column); return n == null ? null : Double.valueOf(n.doubleValue()); }
      case Types.REAL: { Number n = number(column); return n == null ? null : Float.valueOf(n.floatValue()); }
      case Types.DECIMAL: return getBigDecimal(column);
      case Types.TIMESTAMP: return getTimestamp(column);
      case Types.DATE: return getDate(column);
      case Types.TIME: return getTime(column);
      // Any other type, VARCHAR included, comes back as text even when the stored value is a
      // Number.
      default: return value.toString();
    }
  }

  public Object getObject(int column, Map<String, Class<?>> map) throws SQLException {
    return getObject(column);
  }

  public <T> T getObject(int column, Class<T> type) throws SQLException {
    // Primitive getters return 0 or false for SQL NULL, and the wasNull test on the last line
    // turns that back into null. Date, Time and Timestamp here are the java.sql classes, so
    // java.util.Date.class is refused.
    Object value;
    if (type == String.class) value = getString(column);
    else if (type == Boolean.class) value = getBoolean(column);
    else if (type == Integer.class) value = getInt(column);
    else if (type == Long.class) value = getLong(column);
    else if (type == Short.class) value = getShort(column);
    else if (type == Byte.class) value = getByte(column);
    else if (type == Double.class) value = getDouble(column);
    else if (type == Float.class) value = getFloat(column);
    else if (type == BigDecimal.class) value = getBigDecimal(column);
    else if (type == Timestamp.class) value = getTimestamp(column);
    else if (type == Date.class) value = getDate(column);
    else if (type == Time.class) value = getTime(column);
    else if (type == byte[].class) value = getBytes(column);
    else if (type == URL.class) value = getURL(column);
    else if (type == Object.class) value = getObject(column);
    else throw new SQLFeatureNotSupportedException("Conversion to " + type.getName() + " is not supported.");
    return wasNull ? null : type.cast(value);
  }

  public Ref getRef(int column) throws SQLException { throw new SQLFeatureNotSupportedException("Ref is not supported."); }
  public Blob getBlob(int column) throws SQLException { throw new SQLFeatureNotSupportedException("Blob is not supported."); }
  public Clob getClob(int column) throws SQLException { throw new SQLFeatureNotSupportedException("Clob is not supported."); }
  public NClob getNClob(int column) throws SQLException { throw new SQLFeatureNotSupportedException("NClob is not supported."); }
  public Array getArray(int column) throws SQLException { throw new SQLFeatureNotSupportedException("Arrays are not supported."); }
  public RowId getRowId(int column) throws SQLException { throw new SQLFeatureNotSupportedException("RowId is not supported."); }
  public SQLXML getSQLXML(int column) throws SQLException { throw new SQLFeatureNotSupportedException("SQLXML is not supported."); }

  /** Column names are found without regard to case; the first match wins. */
  public int findColumn(String name) throws SQLException {
    checkOpen();
    for (int i = 1; i <= metaData.getColumnCount(); i++) {
      // Compares with getColumnName, and the lookup runs again on every read by name.
      if (metaData.getColumnName(i).equalsIgnoreCase(name)) return i;
    }
    throw new SQLException("The result has no column named " + name + ".");
  }

  public SQLWarning getWarnings() throws SQLException { checkOpen(); return null; }
  public void clearWarnings() throws SQLException { checkOpen(); }
  public String getCursorName() throws SQLException { throw new SQLFeatureNotSupportedException("Named cursors are not supported."); }
  public ResultSetMetaData getMetaData() throws SQLException { checkOpen(); return metaData; }
  /**
   * For an empty result all four position tests are false.
   */
  public boolean isBeforeFirst() throws SQLException { checkOpen(); return row == 0 && rows.size() > 0; }
  /**
   * True only after next has returned false on a non-empty result.
   */
  public boolean isAfterLast() throws SQLException { checkOpen(); return row > rows.size() && rows.size() > 0; }
  public boolean isFirst() throws SQLException { checkOpen(); return row == 1 && rows.size() > 0; }
  public boolean isLast() throws SQLException { checkOpen(); return row == rows.size() && rows.size() > 0; }
  public void beforeFirst() throws SQLException { throw forwardOnly(); }
  public void afterLast() throws SQLException { throw forwardOnly(); }
  public boolean first() throws SQLException { throw forwardOnly(); }
  public boolean last() throws SQLException { throw forwardOnly(); }
  /**
   * 0 before the first row and after the last.
   */
  public int getRow() throws SQLException { checkOpen(); return row <= rows.size() ? row : 0; }
  public boolean absolute(int r) throws SQLException { throw forwardOnly(); }
  public boolean relative(int r) throws SQLException { throw forwardOnly(); }
  public boolean previous() throws SQLException { throw forwardOnly(); }

  public void setFetchDirection(int direction) throws SQLException {
    checkOpen();
    if (direction != FETCH_FORWARD) throw forwardOnly();
  }

  public int getFetchDirection() throws SQLException { checkOpen(); return FETCH_FORWARD; }

  public void setFetchSize(int rows) throws SQLException {
    checkOpen();
    // Any non-negative size is kept; 0 means no hint.
    if (rows < 0) throw new SQLException("The fetch size must not be negative.");
    fetchSize = rows;
  }

  public int getFetchSize() throws SQLException { checkOpen(); return fetchSize; }
  public int getType() throws SQLException { checkOpen(); return TYPE_FORWARD_ONLY; }
  public int getConcurrency() throws SQLException { checkOpen(); return CONCUR_READ_ONLY; }
  public boolean rowUpdated() throws SQLException { checkOpen(); return false; }
  public boolean rowInserted() throws SQLException { checkOpen(); return false; }
  public boolean rowDeleted() throws SQLException { checkOpen(); return false; }
  public void moveToCurrentRow() throws SQLException { checkOpen(); }
  public Statement getStatement() throws SQLException { checkOpen(); return statement; }
  public int getHoldability() throws SQLException { checkOpen(); return CLOSE_CURSORS_AT_COMMIT; }
  public boolean isClosed() throws SQLException { return closed; }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Only this object itself can be unwrapped to; nothing else is wrapped.
    if (iface.isInstance(this)) return iface.cast(this);
    throw new SQLException("Not a wrapper for " + iface.getName());
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }

  // Reading columns by name, and the update methods of a read-only result.
  public String getString(String columnLabel) throws SQLException { return getString(findColumn(columnLabel)); }
  public boolean getBoolean(String columnLabel) throws SQLException { return getBoolean(findColumn(columnLabel)); }
  public byte getByte(String columnLabel) throws SQLException { return getByte(findColumn(columnLabel)); }
  public short getShort(String columnLabel) throws SQLException { return getShort(findColumn(columnLabel)); }
  public int getInt(String columnLabel) throws SQLException { return getInt(findColumn(columnLabel)); }
  public long getLong(String columnLabel) throws SQLException { return getLong(findColumn(columnLabel)); }
  public float getFloat(String columnLabel) throws SQLException { return getFloat(findColumn(columnLabel)); }
  public double getDouble(String columnLabel) throws SQLException { return getDouble(findColumn(columnLabel)); }
  public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException { return getBigDecimal(findColumn(columnLabel), scale); }
  public byte[] getBytes(String columnLabel) throws SQLException { return getBytes(findColumn(columnLabel)); }
  public Date getDate(String columnLabel) throws SQLException { return getDate(findColumn(columnLabel)); }
  public Time getTime(String columnLabel) throws SQLException { return getTime(findColumn(columnLabel)); }
  public Timestamp getTimestamp(String columnLabel) throws SQLException { return getTimestamp(findColumn(columnLabel)); }
  public InputStream getAsciiStream(String columnLabel) throws SQLException { return getAsciiStream(findColumn(columnLabel)); }
  public InputStream getUnicodeStream(String columnLabel) throws SQLException { return getUnicodeStream(findColumn(columnLabel)); }
  public InputStream getBinaryStream(String columnLabel) throws SQLException { return getBinaryStream(findColumn(columnLabel)); }
  public Object getObject(String columnLabel) throws SQLException { return getObject(findColumn(columnLabel)); }
  public Reader getCharacterStream(String columnLabel) throws SQLException { return getCharacterStream(findColumn(columnLabel)); }
  public BigDecimal getBigDecimal(String columnLabel) throws SQLException { return getBigDecimal(findColumn(columnLabel)); }
  public void updateNull(int column) throws SQLException { throw readOnly(); }
  public void updateBoolean(int column, boolean x) throws SQLException { throw readOnly(); }
  public void updateByte(int column, byte x) throws SQLException { throw readOnly(); }
  public void updateShort(int column, short x) throws SQLException { throw readOnly(); }
  public void updateInt(int column, int x) throws SQLException { throw readOnly(); }
  public void updateLong(int column, long x) throws SQLException { throw readOnly(); }
  public void updateFloat(int column, float x) throws SQLException { throw readOnly(); }
  public void updateDouble(int column, double x) throws SQLException { throw readOnly(); }
  public void updateBigDecimal(int column, BigDecimal x) throws SQLException { throw readOnly(); }
  public void updateString(int column, String x) throws SQLException { throw readOnly(); }
  public void updateBytes(int column, byte[] x) throws SQLException { throw readOnly(); }
  public void updateDate(int column, Date x) throws SQLException { throw readOnly(); }
  public void updateTime(int column, Time x) throws SQLException { throw readOnly(); }
  public void updateTimestamp(int column, Timestamp x) throws SQLException { throw readOnly(); }
  public void updateAsciiStream(int column, InputStream x, int length) throws SQLException { throw readOnly(); }
  public void updateBinaryStream(int column, InputStream x, int length) throws SQLException { throw readOnly(); }
  public void updateCharacterStream(int column, Reader reader, int length) throws SQLException { throw readOnly(); }
  public void updateObject(int column, Object x, int scaleOrLength) throws SQLException { throw readOnly(); }
  public void updateObject(int column, Object x) throws SQLException { throw readOnly(); }
  public void updateNull(String columnLabel) throws SQLException { throw readOnly(); }
  public void updateBoolean(String columnLabel, boolean x) throws SQLException { throw readOnly(); }
  public void updateByte(String columnLabel, byte x) throws SQLException { throw readOnly(); }
  public void updateShort(String columnLabel, short x) throws SQLException { throw readOnly(); }
  public void updateInt(String columnLabel, int x) throws SQLException { throw readOnly(); }
  public void updateLong(String columnLabel, long x) throws SQLException { throw readOnly(); }
  public void updateFloat(String columnLabel, float x) throws SQLException { throw readOnly(); }
  public void updateDouble(String columnLabel, double x) throws SQLException { throw readOnly(); }
  public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException { throw readOnly(); }
  public void updateString(String columnLabel, String x) throws SQLException { throw readOnly(); }
  public void updateBytes(String columnLabel, byte[] x) throws SQLException { throw readOnly(); }
  public void updateDate(String columnLabel, Date x) throws SQLException { throw readOnly(); }
  public void updateTime(String columnLabel, Time x) throws SQLException { throw readOnly(); }
  public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException { throw readOnly(); }
  public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException { throw readOnly(); }
  public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException { throw readOnly(); }
  public void updateCharacterStream(String columnLabel, Reader reader, int length) throws SQLException { throw readOnly(); }
  public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException { throw readOnly(); }
  public void updateObject(String columnLabel, Object x) throws SQLException { throw readOnly(); }
  public void insertRow() throws SQLException { throw readOnly(); }
  public void updateRow() throws SQLException { throw readOnly(); }
  public void deleteRow() throws SQLException { throw readOnly(); }
  public void refreshRow() throws SQLException { throw readOnly(); }
  public void cancelRowUpdates() throws SQLException { throw readOnly(); }
  public void moveToInsertRow() throws SQLException { throw readOnly(); }
  /**
   * The type map is not used.
   */
  public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException { return getObject(findColumn(columnLabel), map); }
  public Ref getRef(String columnLabel) throws SQLException { return getRef(findColumn(columnLabel)); }
  public Blob getBlob(String columnLabel) throws SQLException { return getBlob(findColumn(columnLabel)); }
  public Clob getClob(String columnLabel) throws SQLException { return getClob(findColumn(columnLabel)); }
  public Array getArray(String columnLabel) throws SQLException { return getArray(findColumn(columnLabel)); }
  public Date getDate(String columnLabel, Calendar cal) throws SQLException { return getDate(findColumn(columnLabel), cal); }
  public Time getTime(String columnLabel, Calendar cal) throws SQLException { return getTime(findColumn(columnLabel), cal); }
  public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException { return getTimestamp(findColumn(columnLabel), cal); }
  public URL getURL(String columnLabel) throws SQLException { return getURL(findColumn(columnLabel)); }
  public void updateRef(int column, Ref x) throws SQLException { throw readOnly(); }
  public void updateRef(String columnLabel, Ref x) throws SQLException { throw readOnly(); }
  public void updateBlob(int column, Blob x) throws SQLException { throw readOnly(); }
  public void updateBlob(String columnLabel, Blob x) throws SQLException { throw readOnly(); }
  public void updateClob(int column, Clob x) throws SQLException { throw readOnly(); }
  public void updateClob(String columnLabel, Clob x) throws SQLException { throw readOnly(); }
  public void updateArray(int column, Array x) throws SQLException { throw readOnly(); }
  public void updateArray(String columnLabel, Array x) throws SQLException { throw readOnly(); }
  public RowId getRowId(String columnLabel) throws SQLException { return getRowId(findColumn(columnLabel)); }
  public void updateRowId(int column, RowId x) throws SQLException { throw readOnly(); }
  public void updateRowId(String columnLabel, RowId x) throws SQLException { throw readOnly(); }
  public void updateNString(int column, String x) throws SQLException { throw readOnly(); }
  public void updateNString(String columnLabel, String x) throws SQLException { throw readOnly(); }
  public void updateNClob(int column, NClob x) throws SQLException { throw readOnly(); }
  public void updateNClob(String columnLabel, NClob x) throws SQLException { throw readOnly(); }
  public NClob getNClob(String columnLabel) throws SQLException { return getNClob(findColumn(columnLabel)); }
  public SQLXML getSQLXML(String columnLabel) throws SQLException { return getSQLXML(findColumn(columnLabel)); }
  public void updateSQLXML(int column, SQLXML x) throws SQLException { throw readOnly(); }
  public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException { throw readOnly(); }
  public String getNString(String columnLabel) throws SQLException { return getNString(findColumn(columnLabel)); }
  public Reader getNCharacterStream(String columnLabel) throws SQLException { return getNCharacterStream(findColumn(columnLabel)); }
  public void updateNCharacterStream(int column, Reader reader, long length) throws SQLException { throw readOnly(); }
  public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException { throw readOnly(); }
  public void updateAsciiStream(int column, InputStream x, long length) throws SQLException { throw readOnly(); }
  public void updateBinaryStream(int column, InputStream x, long length) throws SQLException { throw readOnly(); }
  public void updateCharacterStream(int column, Reader reader, long length) throws SQLException { throw readOnly(); }
  public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException { throw readOnly(); }
  public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException { throw readOnly(); }
  public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException { throw readOnly(); }
  public void updateBlob(int column, InputStream x, long length) throws SQLException { throw readOnly(); }
  public void updateBlob(String columnLabel, InputStream x, long length) throws SQLException { throw readOnly(); }
  public void updateClob(int column, Reader reader, long length) throws SQLException { throw readOnly(); }
  public void updateClob(String columnLabel, Reader reader, long length) throws SQLException { throw readOnly(); }
  public void updateNClob(int column, Reader reader, long length) throws SQLException { throw readOnly(); }
  public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException { throw readOnly(); }
  public void updateNCharacterStream(int column, Reader reader) throws SQLException { throw readOnly(); }
  public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException { throw readOnly(); }
  public void updateAsciiStream(int column, InputStream x) throws SQLException { throw readOnly(); }
  public void updateBinaryStream(int column, InputStream x) throws SQLException { throw readOnly(); }
  public void updateCharacterStream(int column, Reader reader) throws SQLException { throw readOnly(); }
  public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException { throw readOnly(); }
  public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException { throw readOnly(); }
  public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException { throw readOnly(); }
  public void updateBlob(int column, InputStream x) throws SQLException { throw readOnly(); }
  public void updateBlob(String columnLabel, InputStream x) throws SQLException { throw readOnly(); }
  public void updateClob(int column, Reader reader) throws SQLException { throw readOnly(); }
  public void updateClob(String columnLabel, Reader reader) throws SQLException { throw readOnly(); }
  public void updateNClob(int column, Reader reader) throws SQLException { throw readOnly(); }
  public void updateNClob(String columnLabel, Reader reader) throws SQLException { throw readOnly(); }
  public <T> T getObject(String columnLabel, Class<T> type) throws SQLException { return getObject(findColumn(columnLabel), type); }
}

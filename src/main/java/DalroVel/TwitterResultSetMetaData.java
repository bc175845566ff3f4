package DalroVel;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/** The columns of a result: names, java.sql types (from the scripts' xs:type) and sizes. */
public class TwitterResultSetMetaData implements ResultSetMetaData {
  /**
   * The names, types and sizes arrays are parallel, and at() checks only names.length, so types
   * and sizes must be at least as long as names.
   */
  private final String table;
  private final String[] names;
  private final int[] types;
  private final int[] sizes;

  public TwitterResultSetMetaData(String table, String[] names, int[] types, int[] sizes) {
    // A null table becomes an empty string, so getTableName never returns null.
    this.table = table == null ? "" : table;
    this.names = names;
    this.types = types;
    this.sizes = sizes;
  }

  /** The java.sql type of a script's xs:type; an unknown or empty type is text. */
  public static int toSqlType(String xsType) {
    // Case and surrounding spaces are ignored, so " XS:Int " maps like "int"; a null type is
    // treated as empty and ends up as VARCHAR.
    String t = xsType == null ? "" : xsType.trim().toLowerCase();
    // The prefix is optional: "xs:long" and "long" both give BIGINT.
    if (t.startsWith("xs:")) t = t.substring(3);
    if (t.equals("boolean") || t.equals("bool")) return Types.BOOLEAN;
    if (t.equals("int") || t.equals("integer")) return Types.INTEGER;
    if (t.equals("long")) return Types.BIGINT;
    if (t.equals("short")) return Types.SMALLINT;
    if (t.equals("byte") || t.equals("tinyint")) return Types.TINYINT;
    if (t.equals("double")) return Types.DOUBLE;
    if (t.equals("float")) return Types.REAL;
    if (t.equals("decimal") || t.equals("number")) return Types.DECIMAL;
    if (t.equals("datetime") || t.equals("timestamp")) return Types.TIMESTAMP;
    if (t.equals("date")) return Types.DATE;
    if (t.equals("time")) return Types.TIME;
    return Types.VARCHAR;
  }

  /**
   * Keep this switch, className and defaultSize covering the same types that toSqlType returns;
   * any other type reads as VARCHAR.
   */
  public static String typeName(int sqlType) {
    switch (sqlType) {
      case Types.BOOLEAN: return "BOOLEAN";
      case Types.INTEGER: return "INTEGER";
      case Types.BIGINT: return "BIGINT";
      case Types.SMALLINT: return "SMALLINT";
      case Types.TINYINT: return "TINYINT";
      case Types.DOUBLE: return "DOUBLE";
      case Types.REAL: return "REAL";
      case Types.DECIMAL: return "DECIMAL";
      case Types.TIMESTAMP: return "TIMESTAMP";
      case Types.DATE: return "DATE";
      case Types.TIME: return "TIME";
      default: return "VARCHAR";
    }
  }

  /** The java class that getObject hands back for a java.sql type. */
  public static String className(int sqlType) {
    switch (sqlType) {
      case Types.BOOLEAN: return "java.lang.Boolean";
      case Types.INTEGER: return "java.lang.Integer";
      case Types.BIGINT: return "java.lang.Long";
      case Types.SMALLINT: return "java.lang.Short";
      case Types.TINYINT: return "java.lang.Byte";
      case Types.DOUBLE: return "java.lang.Double";
      case Types.REAL: return "java.lang.Float";
      case Types.DECIMAL: return "java.math.BigDecimal";
      case Types.TIMESTAMP: return "java.sql.Timestamp";
      case Types.DATE: return "java.sql.Date";
      case Types.TIME: return "java.sql.Time";
      default: return "java.lang.String";
    }
  }

  /** The display width of a java.sql type when the script gives no columnsize. */
  public static int defaultSize(int sqlType) {
    switch (sqlType) {
      case Types.BOOLEAN: return 1;
      // These widths are the digit counts of each type's maximum: 2147483647 has 10 digits,
      // 9223372036854775807 has 19, 32767 has 5 and 127 has 3.
      case Types.INTEGER: return 10;
      case Types.BIGINT: return 19;
      case Types.SMALLINT: return 5;
      case Types.TINYINT: return 3;
      case Types.DOUBLE: return 15;
      case Types.REAL: return 7;
      case Types.DECIMAL: return 38;
      // A timestamp as yyyy-mm-dd hh:mm:ss.fff is 10 + 1 + 8 + 1 + 3 = 23 characters; a date is 10
      // and a time is 8.
      case Types.TIMESTAMP: return 23;
      case Types.DATE: return 10;
      case Types.TIME: return 8;
      default: return 2000;
    }
  }

  /**
   * Turns a 1-based JDBC column index into an array index, so column 1 gives 0; index 0 or
   * anything past the column count throws.
   */
  private int at(int column) throws SQLException {
    if (column < 1 || column > names.length) {
      throw new SQLException("Column index " + column + " is out of range (1.." + names.length + ").");
    }
    return column - 1;
  }

  public int getColumnCount() throws SQLException { return names.length; }
  /**
   * Methods that call at() and ignore its result still reject a bad index before returning the
   * fixed answer.
   */
  public boolean isAutoIncrement(int column) throws SQLException { at(column); return false; }
  /**
   * Only text columns count as case sensitive.
   */
  public boolean isCaseSensitive(int column) throws SQLException { return types[at(column)] == Types.VARCHAR; }
  public boolean isSearchable(int column) throws SQLException { at(column); return true; }
  public boolean isCurrency(int column) throws SQLException { at(column); return false; }
  public int isNullable(int column) throws SQLException { at(column); return columnNullableUnknown; }
  public boolean isSigned(int column) throws SQLException {
    int t = types[at(column)];
    return t == Types.INTEGER || t == Types.BIGINT || t == Types.SMALLINT || t == Types.TINYINT
        || t == Types.DOUBLE || t == Types.REAL || t == Types.DECIMAL;
  }
  public int getColumnDisplaySize(int column) throws SQLException { return sizes[at(column)]; }
  public String getColumnLabel(int column) throws SQLException { return names[at(column)]; }
  public String getColumnName(int column) throws SQLException { return names[at(column)]; }
  public String getSchemaName(int column) throws SQLException { at(column); return ""; }
  /**
   * Precision and display size return the same value.
   */
  public int getPrecision(int column) throws SQLException { return sizes[at(column)]; }
  public int getScale(int column) throws SQLException { at(column); return 0; }
  public String getTableName(int column) throws SQLException { at(column); return table; }
  public String getCatalogName(int column) throws SQLException { at(column); return ""; }
  public int getColumnType(int column) throws SQLException { return types[at(column)]; }
  public String getColumnTypeName(int column) throws SQLException { return typeName(types[at(column)]); }
  public boolean isReadOnly(int column) throws SQLException { at(column); return true; }
  public boolean isWritable(int column) throws SQLException { at(column); return false; }
  public boolean isDefinitelyWritable(int column) throws SQLException { at(column); return false; }
  public String getColumnClassName(int column) throws SQLException { return className(types[at(column)]); }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Only this object itself can be unwrapped, as this class or any type it implements.
    if (iface.isInstance(this)) return iface.cast(this);
    throw new SQLException("Not a wrapper for " + iface.getName());
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }
}

package DalroVel;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The DatabaseMetaData of a driver connection. The tables are the catalog's .RSD scripts and the
 * procedures its .RSB scripts, each named by its rsb:info title; their columns and parameters
 * come from the rsb:info entries, read through MetadataParser. There are no catalogs or schemas.
 * The product's name and versions are the driver's own subclass's.
 */
public abstract class BaseDatabaseMetaData implements DatabaseMetaData {
  /**
   * This is the driver connection whose URL, user and read-only state the metadata reports.
   */
  protected final TwitterConnectionImpl connection;

  public BaseDatabaseMetaData(TwitterConnectionImpl connection) {
    this.connection = connection;
  }

  /** The names of the catalog's scripts of one kind (".RSD" or ".RSB"), sorted. */
  private static List<String> scriptNames(String extension) {
    List<String> names = new ArrayList<String>();
    // The catalog is listed anew on each call.
    for (String name : ScriptCatalog.forTwitter().getScriptNames()) {
      if (name.endsWith(extension)) names.add(name);
    }
    // Names are sorted by script name, so rows come in that order rather than by title.
    java.util.Collections.sort(names);
    return names;
  }

  /** One entry of a script's rsb:info: the info:* values of the element. */
  private static class InfoEntry extends Item implements ParamSource {
    public RequestParams getParams() {
      return this;
    }
  }

  /**
   * The rsb:info of a script, read entry by entry into a MetadataParser: a summary entry (title,
   * description), one data entry per attr and one input or output entry per input or output.
   */
  static MetadataParser describe(String scriptName) throws SQLException {
    // The parser is filled entry by entry; its title, columns and parameters are what the methods
    // below read.
    MetadataParser parser = new MetadataParser();
    String script = ScriptCatalog.forTwitter().getScript(scriptName);
    // An unknown script name fails here rather than giving an empty table.
    if (script == null) throw new SQLException("Unknown script: " + scriptName);
    ScriptNode info;
    try {
      // Only the rsb:info node of the script is read.
      info = ScriptParser.parse(script).find("rsb:info");
    } catch (CatalogException e) {
      throw new SQLException("The script " + scriptName + " can't be read: " + e.getMessage(), e);
    }
    // A script without rsb:info can't be described, so it fails the call.
    if (info == null) throw new SQLException("The script " + scriptName + " has no rsb:info.");
    InfoEntry summary = new InfoEntry();
    // The summary entry comes first, before any column or parameter entries.
    summary.set("info:type", "summary");
    summary.set("info:title", info.getAttribute("title"));
    // description wins over desc when both are set.
    summary.set("info:description", first(info, "description", "desc"));
    parser.parseEntry(summary);
    for (ScriptNode node : info.getChildren()) {
      InfoEntry entry = new InfoEntry();
      // Children other than attr, input and output add nothing.
      String kind = node.name.toLowerCase();
      entry.set("info:name", node.getAttribute("name"));
      entry.set("info:description", first(node, "description", "desc"));
      if (kind.equals("attr")) {
        entry.set("info:type", "data");
        // An attr's type comes from its xs:type attribute.
        entry.set("info:datatype", node.getAttribute("xs:type"));
        entry.set("info:columnsize", node.getAttribute("columnsize"));
        entry.set("info:iskey", node.getAttribute("key"));
        entry.set("info:isreadonly", node.getAttribute("readonly"));
      } else if (kind.equals("input") || kind.equals("output")) {
        entry.set("info:type", kind);
        // The long attribute name wins: required over req, and default over def.
        entry.set("info:required", first(node, "required", "req"));
        entry.set("info:default", first(node, "default", "def"));
      } else {
        continue;
      }
      parser.parseEntry(entry);
    }
    return parser;
  }

  private static String first(ScriptNode node, String name, String otherName) {
    // otherName is read only when name is absent.
    String value = node.getAttribute(name);
    return value != null ? value : node.getAttribute(otherName);
  }

  /** A JDBC name pattern: % is any text, _ any one character, \ escapes; null matches all. */
  static boolean matches(String pattern, String name) {
    // A null pattern matches every name, as JDBC treats it.
    if (pattern == null) return true;
    StringBuilder regex = new StringBuilder();
    for (int i = 0; i < pattern.length(); i++) {
      char c = pattern.charAt(i);
      // \ quotes the next character: a\_b matches only a_b, while a_b also matches axb. A trailing
      // \ is taken as itself.
      if (c == '\\' && i + 1 < pattern.length()) {
        regex.append(java.util.regex.Pattern.quote(String.valueOf(pattern.charAt(++i))));
      } else if (c == '%') {
        regex.append(".*");
      } else if (c == '_') {
        regex.append('.');
      } else {
        regex.append(java.util.regex.Pattern.quote(String.valueOf(c)));
      }
    }
    // Case is ignored and the whole name must match; DOTALL lets % and _ match line breaks too.
    return java.util.regex.Pattern.compile(regex.toString(), java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.DOTALL)
        .matcher(name).matches();
  }

  /** A result from a column spec "NAME:t,..." (t: s text, i int, h smallint, b boolean) and rows. */
  static ResultSet result(String spec, List<Object[]> rows) {
    String[] cols = spec.split(",");
    String[] names = new String[cols.length];
    int[] types = new int[cols.length];
    int[] sizes = new int[cols.length];
    for (int i = 0; i < cols.length; i++) {
      // Every column needs a ':' with a type letter after it.
      String[] parts = cols[i].split(":");
      names[i] = parts[0];
      char t = parts[1].charAt(0);
      // Any letter other than i, h and b gives VARCHAR, s included.
      types[i] = t == 'i' ? Types.INTEGER : t == 'h' ? Types.SMALLINT : t == 'b' ? Types.BOOLEAN : Types.VARCHAR;
      // Sizes are the type defaults, since no column spec carries a size.
      sizes[i] = TwitterResultSetMetaData.defaultSize(types[i]);
    }
    // No statement stands behind these results.
    return new TwitterResultSet(null, new TwitterResultSetMetaData("", names, types, sizes), rows);
  }

  static ResultSet empty(String spec) {
    return result(spec, new ArrayList<Object[]>());
  }

  private static int columnSize(MetadataColumn col, int sqlType) {
    // A columnsize that reads as 0 or less gives the type's default size.
    int size = TextUtil.toInt(col.columnSize, 0);
    return size > 0 ? size : TwitterResultSetMetaData.defaultSize(sqlType);
  }

  private static final String TABLES = "TABLE_CAT:s,TABLE_SCHEM:s,TABLE_NAME:s,TABLE_TYPE:s,REMARKS:s,TYPE_CAT:s,TYPE_SCHEM:s,"
      + "TYPE_NAME:s,SELF_REFERENCING_COL_NAME:s,REF_GENERATION:s";

  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    // When types are given, only "TABLE" (exact case) yields rows, since the catalog has no other
    // table type.
    if (types == null || Arrays.asList(types).contains("TABLE")) {
      // Each .RSD script is one table named by its title.
      for (String script : scriptNames(".RSD")) {
        MetadataParser info = describe(script);
        // The pattern is matched against the title, not the script name.
        if (matches(tableNamePattern, info.title)) {
          // The script's subtitle is the table's REMARKS.
          rows.add(new Object[] {null, null, info.title, "TABLE", info.subtitle, null, null, null, null, null});
        }
      }
    }
    return result(TABLES, rows);
  }

  private static final String COLUMNS = "TABLE_CAT:s,TABLE_SCHEM:s,TABLE_NAME:s,COLUMN_NAME:s,DATA_TYPE:i,TYPE_NAME:s,COLUMN_SIZE:i,"
      + "BUFFER_LENGTH:i,DECIMAL_DIGITS:i,NUM_PREC_RADIX:i,NULLABLE:i,REMARKS:s,COLUMN_DEF:s,SQL_DATA_TYPE:i,SQL_DATETIME_SUB:i,"
      + "CHAR_OCTET_LENGTH:i,ORDINAL_POSITION:i,IS_NULLABLE:s,SCOPE_CATALOG:s,SCOPE_SCHEMA:s,SCOPE_TABLE:s,SOURCE_DATA_TYPE:h,"
      + "IS_AUTOINCREMENT:s,IS_GENERATEDCOLUMN:s";

  public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    for (String script : scriptNames(".RSD")) {
      MetadataParser info = describe(script);
      if (!matches(tableNamePattern, info.title)) continue;
      // i counts every column, so ORDINAL_POSITION stays the column's place even when the pattern
      // skips others.
      for (int i = 0; i < info.columns.size(); i++) {
        MetadataColumn col = (MetadataColumn) info.columns.get(i);
        if (!matches(columnNamePattern, col.name)) continue;
        // The declared data type maps to a SQL type, and its name and size follow from that.
        int type = TwitterResultSetMetaData.toSqlType(col.dataType);
        int size = columnSize(col, type);
        boolean key = TextUtil.parseBoolean(col.isKey, false);
        // Key columns are reported NOT NULL and others nullable; CHAR_OCTET_LENGTH is set for
        // VARCHAR only, and COLUMN_DEF is the column's value.
        rows.add(new Object[] {null, null, info.title, col.name, type, TwitterResultSetMetaData.typeName(type), size, null,
            0, 10, key ? columnNoNulls : columnNullable, col.description, col.value, null, null,
            type == Types.VARCHAR ? size : null, i + 1, key ? "NO" : "YES", null, null, null, null, "NO", "NO"});
      }
    }
    return result(COLUMNS, rows);
  }

  public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    for (String script : scriptNames(".RSD")) {
      MetadataParser info = describe(script);
      // table is a name, not a pattern: it is compared whole, ignoring case, and null means all
      // tables.
      if (table != null && !table.equalsIgnoreCase(info.title)) continue;
      // KEY_SEQ starts again at 1 for each table and follows column order.
      int seq = 0;
      for (Object o : info.columns) {
        MetadataColumn col = (MetadataColumn) o;
        if (TextUtil.parseBoolean(col.isKey, false)) {
          rows.add(new Object[] {null, null, info.title, col.name, ++seq, null});
        }
      }
    }
    return result("TABLE_CAT:s,TABLE_SCHEM:s,TABLE_NAME:s,COLUMN_NAME:s,KEY_SEQ:h,PK_NAME:s", rows);
  }

  /** A table's inputs (other than rows@next) are the pseudo columns its WHERE clause may set. */
  public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    for (String script : scriptNames(".RSD")) {
      MetadataParser info = describe(script);
      if (!matches(tableNamePattern, info.title)) continue;
      for (Object o : info.parameters) {
        MetadataParam p = (MetadataParam) o;
        // Inputs with '@' in their name, such as rows@next, are left out.
        if (p.name.indexOf('@') >= 0 || !matches(columnNamePattern, p.name)) continue;
        // Every pseudo column is VARCHAR of size 2000.
        rows.add(new Object[] {null, null, info.title, p.name, Types.VARCHAR, 2000, null, 10, "NO_RESTRICTION",
            p.description, 2000, "YES"});
      }
    }
    return result("TABLE_CAT:s,TABLE_SCHEM:s,TABLE_NAME:s,COLUMN_NAME:s,DATA_TYPE:i,COLUMN_SIZE:i,DECIMAL_DIGITS:i,"
        + "NUM_PREC_RADIX:i,COLUMN_USAGE:s,REMARKS:s,CHAR_OCTET_LENGTH:i,IS_NULLABLE:s", rows);
  }

  public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    // Each .RSB script is one procedure, reported as returning a result.
    for (String script : scriptNames(".RSB")) {
      MetadataParser info = describe(script);
      if (matches(procedureNamePattern, info.title)) {
        // SPECIFIC_NAME repeats the title, so each procedure is unique by its name.
        rows.add(new Object[] {null, null, info.title, null, null, null, info.subtitle, procedureReturnsResult, info.title});
      }
    }
    return result("PROCEDURE_CAT:s,PROCEDURE_SCHEM:s,PROCEDURE_NAME:s,RESERVED1:s,RESERVED2:s,RESERVED3:s,REMARKS:s,"
        + "PROCEDURE_TYPE:h,SPECIFIC_NAME:s", rows);
  }

  /** The inputs of a procedure (IN) and its outputs (the columns of its result). */
  public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    for (String script : scriptNames(".RSB")) {
      MetadataParser info = describe(script);
      if (!matches(procedureNamePattern, info.title)) continue;
      int position = 0;
      for (Object o : info.parameters) {
        MetadataParam p = (MetadataParam) o;
        // Any type other than "input" is reported as a result column.
        boolean input = p.type.equals("input");
        // position counts every parameter, outputs and skipped ones included; outputs themselves
        // report ordinal 0.
        position++;
        if (!matches(columnNamePattern, p.name)) continue;
        boolean required = TextUtil.parseBoolean(p.required, false);
        // Every parameter is VARCHAR(2000), and required ones are NOT NULL.
        rows.add(new Object[] {null, null, info.title, p.name, input ? procedureColumnIn : procedureColumnResult,
            Types.VARCHAR, "VARCHAR", 2000, 2000, null, 10, required ? procedureNoNulls : procedureNullable, p.description,
            p.defaultValue, null, null, 2000, input ? position : 0, required ? "NO" : "YES", info.title});
      }
    }
    return result("PROCEDURE_CAT:s,PROCEDURE_SCHEM:s,PROCEDURE_NAME:s,COLUMN_NAME:s,COLUMN_TYPE:h,DATA_TYPE:i,TYPE_NAME:s,"
        + "PRECISION:i,LENGTH:i,SCALE:h,RADIX:h,NULLABLE:h,REMARKS:s,COLUMN_DEF:s,SQL_DATA_TYPE:i,SQL_DATETIME_SUB:i,"
        + "CHAR_OCTET_LENGTH:i,ORDINAL_POSITION:i,IS_NULLABLE:s,SPECIFIC_NAME:s", rows);
  }

  public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    // Keys and columns are fetched for the same table and matched by column name.
    ResultSet keys = getPrimaryKeys(catalog, schema, table);
    // The table name is escaped so getColumns matches it literally: a_b becomes a\_b and no longer
    // matches axb.
    ResultSet cols = getColumns(catalog, schema, table == null ? null : table.replace("\\", "\\\\").replace("_", "\\_").replace("%", "\\%"), null);
    List<String> keyNames = new ArrayList<String>();
    while (keys.next()) keyNames.add(keys.getString("COLUMN_NAME"));
    // Only columns that are also primary keys count as the row identifier.
    while (cols.next()) {
      if (keyNames.contains(cols.getString("COLUMN_NAME"))) {
        rows.add(new Object[] {bestRowSession, cols.getString("COLUMN_NAME"), cols.getInt("DATA_TYPE"), cols.getString("TYPE_NAME"),
            cols.getInt("COLUMN_SIZE"), null, 0, bestRowNotPseudo});
      }
    }
    return result("SCOPE:h,COLUMN_NAME:s,DATA_TYPE:i,TYPE_NAME:s,COLUMN_SIZE:i,BUFFER_LENGTH:i,DECIMAL_DIGITS:h,PSEUDO_COLUMN:h", rows);
  }

  /**
   * There are no schemas or catalogs, so these are empty results with the JDBC columns.
   */
  public ResultSet getSchemas() throws SQLException { return empty("TABLE_SCHEM:s,TABLE_CATALOG:s"); }
  public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException { return getSchemas(); }
  public ResultSet getCatalogs() throws SQLException { return empty("TABLE_CAT:s"); }

  /**
   * TABLE is the only table type.
   */
  public ResultSet getTableTypes() throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    rows.add(new Object[] {"TABLE"});
    return result("TABLE_TYPE:s", rows);
  }

  public ResultSet getTypeInfo() throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    // These are the types offered; TYPE_NAME and PRECISION come from TwitterResultSetMetaData.
    int[] types = {Types.BOOLEAN, Types.TINYINT, Types.BIGINT, Types.DECIMAL, Types.INTEGER, Types.SMALLINT, Types.REAL,
        Types.DOUBLE, Types.VARCHAR, Types.DATE, Types.TIME, Types.TIMESTAMP};
    for (int t : types) {
      // Date and time types are written as quoted text literals.
      boolean text = t == Types.VARCHAR || t == Types.DATE || t == Types.TIME || t == Types.TIMESTAMP;
      // Numeric means neither text nor boolean, and only these types get radix 10.
      boolean numeric = !text && t != Types.BOOLEAN;
      // UNSIGNED_ATTRIBUTE is true for text and boolean, and CASE_SENSITIVE for VARCHAR only.
      rows.add(new Object[] {TwitterResultSetMetaData.typeName(t), t, TwitterResultSetMetaData.defaultSize(t), text ? "'" : null,
          text ? "'" : null, null, typeNullable, t == Types.VARCHAR, typeSearchable, !numeric, false, false, null, 0, 0,
          null, null, numeric ? 10 : null});
    }
    return result("TYPE_NAME:s,DATA_TYPE:i,PRECISION:i,LITERAL_PREFIX:s,LITERAL_SUFFIX:s,CREATE_PARAMS:s,NULLABLE:h,"
        + "CASE_SENSITIVE:b,SEARCHABLE:h,UNSIGNED_ATTRIBUTE:b,FIXED_PREC_SCALE:b,AUTO_INCREMENT:b,LOCAL_TYPE_NAME:s,"
        + "MINIMUM_SCALE:h,MAXIMUM_SCALE:h,SQL_DATA_TYPE:i,SQL_DATETIME_SUB:i,NUM_PREC_RADIX:i", rows);
  }

  private static final String KEYS = "PKTABLE_CAT:s,PKTABLE_SCHEM:s,PKTABLE_NAME:s,PKCOLUMN_NAME:s,FKTABLE_CAT:s,FKTABLE_SCHEM:s,"
      + "FKTABLE_NAME:s,FKCOLUMN_NAME:s,KEY_SEQ:h,UPDATE_RULE:h,DELETE_RULE:h,FK_NAME:s,PK_NAME:s,DEFERRABILITY:h";

  /**
   * Scripts declare no foreign keys, so all key relations are empty.
   */
  public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException { return empty(KEYS); }
  public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException { return empty(KEYS); }

  public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog,
      String foreignSchema, String foreignTable) throws SQLException {
    return empty(KEYS);
  }

  public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
    return empty("TABLE_CAT:s,TABLE_SCHEM:s,TABLE_NAME:s,COLUMN_NAME:s,GRANTOR:s,GRANTEE:s,PRIVILEGE:s,IS_GRANTABLE:s");
  }

  public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
    return empty("TABLE_CAT:s,TABLE_SCHEM:s,TABLE_NAME:s,GRANTOR:s,GRANTEE:s,PRIVILEGE:s,IS_GRANTABLE:s");
  }

  public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
    return empty("SCOPE:h,COLUMN_NAME:s,DATA_TYPE:i,TYPE_NAME:s,COLUMN_SIZE:i,BUFFER_LENGTH:i,DECIMAL_DIGITS:h,PSEUDO_COLUMN:h");
  }

  public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException {
    return empty("TABLE_CAT:s,TABLE_SCHEM:s,TABLE_NAME:s,NON_UNIQUE:b,INDEX_QUALIFIER:s,INDEX_NAME:s,TYPE:h,ORDINAL_POSITION:h,"
        + "COLUMN_NAME:s,ASC_OR_DESC:s,CARDINALITY:i,PAGES:i,FILTER_CONDITION:s");
  }

  public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException {
    return empty("TYPE_CAT:s,TYPE_SCHEM:s,TYPE_NAME:s,CLASS_NAME:s,DATA_TYPE:i,REMARKS:s,BASE_TYPE:h");
  }

  public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException {
    return empty("TYPE_CAT:s,TYPE_SCHEM:s,TYPE_NAME:s,SUPERTYPE_CAT:s,SUPERTYPE_SCHEM:s,SUPERTYPE_NAME:s");
  }

  public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
    return empty("TABLE_CAT:s,TABLE_SCHEM:s,TABLE_NAME:s,SUPERTABLE_NAME:s");
  }

  public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException {
    return empty("TYPE_CAT:s,TYPE_SCHEM:s,TYPE_NAME:s,ATTR_NAME:s,DATA_TYPE:i,ATTR_TYPE_NAME:s,ATTR_SIZE:i,DECIMAL_DIGITS:i,"
        + "NUM_PREC_RADIX:i,NULLABLE:i,REMARKS:s,ATTR_DEF:s,SQL_DATA_TYPE:i,SQL_DATETIME_SUB:i,CHAR_OCTET_LENGTH:i,"
        + "ORDINAL_POSITION:i,IS_NULLABLE:s,SCOPE_CATALOG:s,SCOPE_SCHEMA:s,SCOPE_TABLE:s,SOURCE_DATA_TYPE:h");
  }

  public ResultSet getClientInfoProperties() throws SQLException {
    return empty("NAME:s,MAX_LEN:i,DEFAULT_VALUE:s,DESCRIPTION:s");
  }

  public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
    return empty("FUNCTION_CAT:s,FUNCTION_SCHEM:s,FUNCTION_NAME:s,REMARKS:s,FUNCTION_TYPE:h,SPECIFIC_NAME:s");
  }

  public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
    return empty("FUNCTION_CAT:s,FUNCTION_SCHEM:s,FUNCTION_NAME:s,COLUMN_NAME:s,COLUMN_TYPE:h,DATA_TYPE:i,TYPE_NAME:s,"
        + "PRECISION:i,LENGTH:i,SCALE:h,RADIX:h,NULLABLE:h,REMARKS:s,CHAR_OCTET_LENGTH:i,ORDINAL_POSITION:i,IS_NULLABLE:s,"
        + "SPECIFIC_NAME:s");
  }

  /**
   * The URL comes from the internal connection's settings.
   */
  public String getURL() throws SQLException { return connection.internalConnection.getSettings().url; }
  public String getUserName() throws SQLException { return connection.internalConnection.getProperty("user"); }
  public boolean isReadOnly() throws SQLException { return connection.isReadOnly(); }
  /**
   * The driver goes by the product name its subclass gives.
   */
  public String getDriverName() throws SQLException { return getDatabaseProductName(); }
  public String getIdentifierQuoteString() throws SQLException { return "\""; }
  /**
   * EXEC and LIMIT are the keywords beyond SQL:2003 listed here.
   */
  public String getSQLKeywords() throws SQLException { return "EXEC,LIMIT"; }
  public String getNumericFunctions() throws SQLException { return ""; }
  public String getStringFunctions() throws SQLException { return ""; }
  public String getSystemFunctions() throws SQLException { return ""; }
  public String getTimeDateFunctions() throws SQLException { return ""; }
  /**
   * Backslash is the escape that matches() honours in name patterns.
   */
  public String getSearchStringEscape() throws SQLException { return "\\"; }
  public String getExtraNameCharacters() throws SQLException { return ""; }
  public String getSchemaTerm() throws SQLException { return "schema"; }
  public String getProcedureTerm() throws SQLException { return "procedure"; }
  public String getCatalogTerm() throws SQLException { return "catalog"; }
  public String getCatalogSeparator() throws SQLException { return "."; }
  /**
   * There are no transactions, and NONE is the only level accepted.
   */
  public int getDefaultTransactionIsolation() throws SQLException { return Connection.TRANSACTION_NONE; }
  public boolean supportsTransactionIsolationLevel(int level) throws SQLException { return level == Connection.TRANSACTION_NONE; }
  public Connection getConnection() throws SQLException { return connection; }
  /**
   * Only forward-only, read-only results are offered.
   */
  public boolean supportsResultSetType(int type) throws SQLException { return type == ResultSet.TYPE_FORWARD_ONLY; }

  public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException {
    return type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY;
  }

  /**
   * Both holdabilities are accepted, though CLOSE_CURSORS_AT_COMMIT is the one reported.
   */
  public boolean supportsResultSetHoldability(int holdability) throws SQLException {
    return holdability == ResultSet.CLOSE_CURSORS_AT_COMMIT || holdability == ResultSet.HOLD_CURSORS_OVER_COMMIT;
  }

  public int getResultSetHoldability() throws SQLException { return ResultSet.CLOSE_CURSORS_AT_COMMIT; }
  /**
   * The database version is reported as 1.1 and the JDBC version as 4.1.
   */
  public int getDatabaseMajorVersion() throws SQLException { return 1; }
  public int getDatabaseMinorVersion() throws SQLException { return 1; }
  public int getJDBCMajorVersion() throws SQLException { return 4; }
  public int getJDBCMinorVersion() throws SQLException { return 1; }
  public int getSQLStateType() throws SQLException { return sqlStateSQL; }
  public RowIdLifetime getRowIdLifetime() throws SQLException { return RowIdLifetime.ROWID_UNSUPPORTED; }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    // No delegate is wrapped, so only a type this object already is can be unwrapped.
    if (iface.isInstance(this)) return iface.cast(this);
    throw new SQLException("Not a wrapper for " + iface.getName());
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }

  // The capabilities of a store reached through scripts: no transactions, joins or DDL.
  public boolean allProceduresAreCallable() throws SQLException { return true; }
  public boolean allTablesAreSelectable() throws SQLException { return true; }
  public boolean nullsAreSortedHigh() throws SQLException { return false; }
  /**
   * Of the four null orderings, only "low" is reported.
   */
  public boolean nullsAreSortedLow() throws SQLException { return true; }
  public boolean nullsAreSortedAtStart() throws SQLException { return false; }
  public boolean nullsAreSortedAtEnd() throws SQLException { return false; }
  public boolean usesLocalFiles() throws SQLException { return true; }
  public boolean usesLocalFilePerTable() throws SQLException { return false; }
  public boolean supportsMixedCaseIdentifiers() throws SQLException { return false; }
  public boolean storesUpperCaseIdentifiers() throws SQLException { return false; }
  public boolean storesLowerCaseIdentifiers() throws SQLException { return false; }
  /**
   * Names are stored as the scripts spell them; the pattern matching above ignores case.
   */
  public boolean storesMixedCaseIdentifiers() throws SQLException { return true; }
  public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { return true; }
  public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { return false; }
  public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { return false; }
  public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { return true; }
  public boolean supportsAlterTableWithAddColumn() throws SQLException { return false; }
  public boolean supportsAlterTableWithDropColumn() throws SQLException { return false; }
  public boolean supportsColumnAliasing() throws SQLException { return true; }
  public boolean nullPlusNonNullIsNull() throws SQLException { return true; }
  public boolean supportsConvert() throws SQLException { return false; }
  public boolean supportsConvert(int fromType, int toType) throws SQLException { return false; }
  public boolean supportsTableCorrelationNames() throws SQLException { return true; }
  public boolean supportsDifferentTableCorrelationNames() throws SQLException { return false; }
  public boolean supportsExpressionsInOrderBy() throws SQLException { return true; }
  public boolean supportsOrderByUnrelated() throws SQLException { return true; }
  /**
   * GROUP BY is not supported in any form.
   */
  public boolean supportsGroupBy() throws SQLException { return false; }
  public boolean supportsGroupByUnrelated() throws SQLException { return false; }
  public boolean supportsGroupByBeyondSelect() throws SQLException { return false; }
  public boolean supportsLikeEscapeClause() throws SQLException { return true; }
  public boolean supportsMultipleResultSets() throws SQLException { return false; }
  public boolean supportsMultipleTransactions() throws SQLException { return false; }
  public boolean supportsNonNullableColumns() throws SQLException { return true; }
  public boolean supportsMinimumSQLGrammar() throws SQLException { return true; }
  public boolean supportsCoreSQLGrammar() throws SQLException { return false; }
  public boolean supportsExtendedSQLGrammar() throws SQLException { return false; }
  public boolean supportsANSI92EntryLevelSQL() throws SQLException { return false; }
  public boolean supportsANSI92IntermediateSQL() throws SQLException { return false; }
  public boolean supportsANSI92FullSQL() throws SQLException { return false; }
  public boolean supportsIntegrityEnhancementFacility() throws SQLException { return false; }
  /**
   * Joins are not supported in any form.
   */
  public boolean supportsOuterJoins() throws SQLException { return false; }
  public boolean supportsFullOuterJoins() throws SQLException { return false; }
  public boolean supportsLimitedOuterJoins() throws SQLException { return false; }
  public boolean isCatalogAtStart() throws SQLException { return false; }
  public boolean supportsSchemasInDataManipulation() throws SQLException { return false; }
  public boolean supportsSchemasInProcedureCalls() throws SQLException { return false; }
  public boolean supportsSchemasInTableDefinitions() throws SQLException { return false; }
  public boolean supportsSchemasInIndexDefinitions() throws SQLException { return false; }
  public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { return false; }
  public boolean supportsCatalogsInDataManipulation() throws SQLException { return false; }
  public boolean supportsCatalogsInProcedureCalls() throws SQLException { return false; }
  public boolean supportsCatalogsInTableDefinitions() throws SQLException { return false; }
  public boolean supportsCatalogsInIndexDefinitions() throws SQLException { return false; }
  public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { return false; }
  public boolean supportsPositionedDelete() throws SQLException { return false; }
  public boolean supportsPositionedUpdate() throws SQLException { return false; }
  public boolean supportsSelectForUpdate() throws SQLException { return false; }
  public boolean supportsStoredProcedures() throws SQLException { return true; }
  /**
   * Subqueries are not supported in any form.
   */
  public boolean supportsSubqueriesInComparisons() throws SQLException { return false; }
  public boolean supportsSubqueriesInExists() throws SQLException { return false; }
  public boolean supportsSubqueriesInIns() throws SQLException { return false; }
  public boolean supportsSubqueriesInQuantifieds() throws SQLException { return false; }
  public boolean supportsCorrelatedSubqueries() throws SQLException { return false; }
  public boolean supportsUnion() throws SQLException { return false; }
  public boolean supportsUnionAll() throws SQLException { return false; }
  public boolean supportsOpenCursorsAcrossCommit() throws SQLException { return false; }
  public boolean supportsOpenCursorsAcrossRollback() throws SQLException { return false; }
  public boolean supportsOpenStatementsAcrossCommit() throws SQLException { return true; }
  public boolean supportsOpenStatementsAcrossRollback() throws SQLException { return true; }
  /**
   * For these maximums, 0 means no limit is known, as JDBC defines it.
   */
  public int getMaxBinaryLiteralLength() throws SQLException { return 0; }
  public int getMaxCharLiteralLength() throws SQLException { return 0; }
  public int getMaxColumnNameLength() throws SQLException { return 0; }
  public int getMaxColumnsInGroupBy() throws SQLException { return 0; }
  public int getMaxColumnsInIndex() throws SQLException { return 0; }
  public int getMaxColumnsInOrderBy() throws SQLException { return 0; }
  public int getMaxColumnsInSelect() throws SQLException { return 0; }
  public int getMaxColumnsInTable() throws SQLException { return 0; }
  public int getMaxConnections() throws SQLException { return 0; }
  public int getMaxCursorNameLength() throws SQLException { return 0; }
  public int getMaxIndexLength() throws SQLException { return 0; }
  public int getMaxSchemaNameLength() throws SQLException { return 0; }
  public int getMaxProcedureNameLength() throws SQLException { return 0; }
  public int getMaxCatalogNameLength() throws SQLException { return 0; }
  public int getMaxRowSize() throws SQLException { return 0; }
  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { return false; }
  public int getMaxStatementLength() throws SQLException { return 0; }
  public int getMaxStatements() throws SQLException { return 0; }
  public int getMaxTableNameLength() throws SQLException { return 0; }
  public int getMaxTablesInSelect() throws SQLException { return 0; }
  public int getMaxUserNameLength() throws SQLException { return 0; }
  /**
   * Without transactions, data definition is reported as ignored in them (true below).
   */
  public boolean supportsTransactions() throws SQLException { return false; }
  public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { return false; }
  public boolean supportsDataManipulationTransactionsOnly() throws SQLException { return false; }
  public boolean dataDefinitionCausesTransactionCommit() throws SQLException { return false; }
  public boolean dataDefinitionIgnoredInTransactions() throws SQLException { return true; }
  /**
   * Changes made through result sets are neither visible nor detected, for every type.
   */
  public boolean ownUpdatesAreVisible(int type) throws SQLException { return false; }
  public boolean ownDeletesAreVisible(int type) throws SQLException { return false; }
  public boolean ownInsertsAreVisible(int type) throws SQLException { return false; }
  public boolean othersUpdatesAreVisible(int type) throws SQLException { return false; }
  public boolean othersDeletesAreVisible(int type) throws SQLException { return false; }
  public boolean othersInsertsAreVisible(int type) throws SQLException { return false; }
  public boolean updatesAreDetected(int type) throws SQLException { return false; }
  public boolean deletesAreDetected(int type) throws SQLException { return false; }
  public boolean insertsAreDetected(int type) throws SQLException { return false; }
  /**
   * Batch updates, named parameters and several open results are supported.
   */
  public boolean supportsBatchUpdates() throws SQLException { return true; }
  public boolean supportsSavepoints() throws SQLException { return false; }
  public boolean supportsNamedParameters() throws SQLException { return true; }
  public boolean supportsMultipleOpenResults() throws SQLException { return true; }
  public boolean supportsGetGeneratedKeys() throws SQLException { return false; }
  public boolean locatorsUpdateCopy() throws SQLException { return false; }
  public boolean supportsStatementPooling() throws SQLException { return false; }
  public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { return false; }
  public boolean autoCommitFailureClosesAllResultSets() throws SQLException { return false; }
  public boolean generatedKeyAlwaysReturned() throws SQLException { return false; }
}

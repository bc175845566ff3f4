package DalroVel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.SecureRandom;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves one client of a DatabaseConnection in the MySQL client/server protocol (protocol 4.1,
 * text results): the handshake and login, then quit, ping, select database and queries. Queries
 * about the server (its variables, databases, the current database) are answered here; the rest
 * run through a java.sql connection of the driver opened with the selected database's connection
 * string.
 */
class ConnectionHandler extends SocketConnection {
  private static final int CLIENT_CONNECT_WITH_DB = 0x8;
  private static final int CLIENT_PROTOCOL_41 = 0x200;
  private static final int CLIENT_SECURE_CONNECTION = 0x8000;
  private static final int CLIENT_PLUGIN_AUTH = 0x80000;
  /**
   * Read only from the client's flags; CAPABILITIES never offers it.
   */
  private static final int CLIENT_PLUGIN_AUTH_LENENC = 0x200000;
  /** Long password, found rows, long flag, connect with db, 4.1, transactions, secure connection, plugin auth. */
  private static final int CAPABILITIES = 0x1 | 0x2 | 0x4 | CLIENT_CONNECT_WITH_DB | CLIENT_PROTOCOL_41 | 0x2000
      | CLIENT_SECURE_CONNECTION | CLIENT_PLUGIN_AUTH;
  private static final int SERVER_STATUS_AUTOCOMMIT = 0x2;
  /**
   * Collation id sent in the greeting and in every column definition.
   */
  private static final int UTF8_GENERAL_CI = 33;
  private static final String AUTH_PLUGIN = "mysql_native_password";

  /**
   * One or more @@ names, comma-separated, with an optional LIMIT; (?is) allows any case and line
   * breaks.
   */
  private static final Pattern SELECT_VARIABLES = Pattern.compile("(?is)select\\s+(@@[\\w.]+(?:\\s*,\\s*@@[\\w.]+)*)(?:\\s+limit\\s+\\d+)?");
  private static final Pattern SELECT_DATABASE = Pattern.compile("(?is)select\\s+database\\s*\\(\\s*\\)");
  private static final Pattern SHOW_DATABASES = Pattern.compile("(?is)show\\s+(?:databases|schemas)");
  /**
   * Backquotes are optional; the name ends at whitespace or a backquote.
   */
  private static final Pattern USE = Pattern.compile("(?is)use\\s+`?([^`\\s]+)`?");
  /**
   * Takes SET name = value and SET name value, with optional SESSION, GLOBAL or @@ prefixes.
   */
  private static final Pattern SET = Pattern.compile("(?is)set\\s+(?:session\\s+|global\\s+|@@(?:session\\.|global\\.)?)?(\\w+)\\s*(?:=\\s*|\\s+)(.*)");

  private final DatabaseConnection server;
  private final ByteArrayOutputStream received = new ByteArrayOutputStream();
  /**
   * 20 bytes: the first 8 go in one greeting field, the other 12 in a later one.
   */
  private final byte[] salt = new byte[20];
  private boolean loggedIn = false;
  /**
   * Holds the client's collation after login; until then strings are decoded as utf8_general_ci.
   */
  private int charset = UTF8_GENERAL_CI;
  private String user = "";
  private Database database;
  private java.sql.Connection driverConnection;

  ConnectionHandler(DatabaseConnection server, Socket socket, String id) {
    super(server, socket, server, id);
    this.server = server;
  }

  /** Greets the client and starts reading; a server that requires SSL refuses it (no TLS here). */
  boolean start(boolean requireSsl) {
    try {
      if (requireSsl) {
        // Sent as the first packet, sequence 0, before any greeting.
        sendError(0, 1045, "08004", "This server requires SSL, which the daemon does not provide.");
        close();
        return false;
      }
      SecureRandom random = new SecureRandom();
      for (int i = 0; i < salt.length; i++)
        salt[i] = (byte) (33 + random.nextInt(94));
      sendPacket(0, handshake());
      final java.io.InputStream in = socket.getInputStream();
      Thread t = new Thread(new Runnable() {
        public void run() {
          // A daemon thread per client, so an open client does not keep the JVM alive.
          processStream(in);
        }
      }, "daemon-connection-" + name);
      t.setDaemon(true);
      t.start();
      return true;
    } catch (IOException e) {
      server.reportError(name, ConnectionBase.ERROR_CODE_NEG1, e.getMessage());
      close();
      return false;
    }
  }

  /** Another connection changed the server's state: reopen the driver connection on the next query. */
  void notifyStateChanged() {
    closeDriverConnection();
  }

  @Override
  public void close() {
    super.close();
    closeDriverConnection();
  }

  private synchronized void closeDriverConnection() {
    if (driverConnection != null) {
      try {
        driverConnection.close();
      } catch (Exception e) {
      }
      driverConnection = null;
    }
  }

  private byte[] handshake() throws IOException {
    ByteWriter w = new ByteWriter();
    // Protocol version 10.
    w.writeByte(10);
    // Null-terminated; 5.7.0 when the version variable is unset.
    w.writeCString(variable("version", "5.7.0"), null);
    // Connection id: the numeric name, or 0 when the name is not a number.
    w.writeInt(TextUtil.toInt(name, 0));
    w.writeBytes(Arrays.copyOfRange(salt, 0, 8));
    // Filler after the first 8 salt bytes.
    w.writeByte(0);
    // The low 16 capability bits go here and the high 16 after the status.
    w.writeShort(CAPABILITIES & 0xffff);
    w.writeByte(UTF8_GENERAL_CI);
    w.writeShort(SERVER_STATUS_AUTOCOMMIT);
    w.writeShort(CAPABILITIES >>> 16);
    // Scramble length 21: the 20 salt bytes plus their terminating 0.
    w.writeByte(salt.length + 1);
    // Ten reserved zero bytes.
    w.writeBytes(new byte[10]);
    w.writeBytes(Arrays.copyOfRange(salt, 8, 20));
    // Ends the 12-byte second salt part.
    w.writeByte(0);
    w.writeCString(AUTH_PLUGIN, null);
    return w.toByteArray();
  }

  /** Collects what arrives and handles each whole packet (3-byte length, sequence number, payload). */
  @Override
  public void dataIn(byte[] data) {
    // Every chunk is reported as received, whole packet or not.
    server.onReceived(name, data);
    received.write(data, 0, data.length);
    // Uses the whole backlog, since one read may hold part of a packet or several.
    byte[] buf = received.toByteArray();
    int pos = 0;
    while (buf.length - pos >= 4) {
      // Little-endian 24-bit length: bytes 05 00 00 mean a 5-byte payload.
      int len = (buf[pos] & 0xff) | (buf[pos + 1] & 0xff) << 8 | (buf[pos + 2] & 0xff) << 16;
      // A partial packet waits for more data.
      if (buf.length - pos - 4 < len)
        break;
      int seq = buf[pos + 3] & 0xff;
      byte[] payload = Arrays.copyOfRange(buf, pos + 4, pos + 4 + len);
      pos += 4 + len;
      try {
        if (loggedIn)
          command(seq, payload);
        else
          login(seq, payload);
      } catch (IOException e) {
        server.reportError(name, ConnectionBase.ERROR_CODE_NEG1, e.getMessage());
        close();
        // The unread rest is dropped with the closed connection.
        return;
      }
    }
    // Keeps only the unread tail for the next call.
    received.reset();
    received.write(buf, pos, buf.length - pos);
  }

  private void login(int seq, byte[] p) throws IOException {
    // Four little-endian flag bytes; missing bytes read as 0.
    int caps = readInt(p, 0, 4);
    // The 32 bytes are flags 4, max packet 4, charset 1 and 23 reserved; the user name follows.
    if ((caps & CLIENT_PROTOCOL_41) == 0 || p.length < 32) {
      sendError(seq + 1, 1251, "08004", "The client must speak protocol 4.1.");
      close();
      return;
    }
    // Later strings are decoded and encoded in this collation.
    charset = p[8] & 0xff;
    int[] pos = new int[] {32};
    user = readCString(p, pos);
    byte[] auth;
    // Length-encoded auth data, checked on the client's flags only.
    if ((caps & CLIENT_PLUGIN_AUTH_LENENC) != 0) {
      auth = readBytes(p, pos, (int) readLength(p, pos));
    } else if ((caps & CLIENT_SECURE_CONNECTION) != 0) {
      // One length byte, then that many bytes; a missing length byte gives empty auth.
      int n = pos[0] < p.length ? p[pos[0]++] & 0xff : 0;
      auth = readBytes(p, pos, n);
    } else {
      auth = readCString(p, pos).getBytes("ISO-8859-1");
    }
    // Read only when the client says a database follows and bytes remain; otherwise none.
    String db = (caps & CLIENT_CONNECT_WITH_DB) != 0 && pos[0] < p.length ? readCString(p, pos) : "";
    // The password is the client's scramble of the salt, as hex.
    StringBuilder password = new StringBuilder();
    // Example: bytes 0A FF give 0aff.
    for (byte b : auth)
      password.append(String.format("%02x", b & 0xff));
    // allowConnection sets the verdict in this one-element array.
    boolean[] verified = new boolean[] {false};
    server.allowConnection(name, user, password.toString(), socket.getInetAddress().getHostAddress(), AUTH_PLUGIN, verified);
    if (!verified[0]) {
      sendError(seq + 1, 1045, "28000", "Access denied for user '" + user + "'");
      close();
      return;
    }
    loggedIn = true;
    // A named database that cannot be used closes the connection after its error packet.
    if (db.length() > 0 && !useDatabase(seq + 1, db)) {
      close();
      return;
    }
    // Each reply uses the client's sequence number plus one.
    sendOk(seq + 1, 0, new InfoEvent());
  }

  private void command(int seq, byte[] p) throws IOException {
    // An empty packet gives -1 and the Unknown command error.
    int cmd = p.length > 0 ? p[0] & 0xff : -1;
    // The rest of the packet in the client's collation; empty when only the command byte came.
    String arg = new String(p, 1, Math.max(0, p.length - 1), CharsetSpec.forCollation(charset).getName());
    switch (cmd) {
      case 0x01: // quit
        close();
        break;
      case 0x02: // select database
        if (useDatabase(seq + 1, arg))
          sendOk(seq + 1, 0, new InfoEvent());
        break;
      // COM_QUERY: trailing semicolons are cut, so "select 1;;" runs as "select 1".
      case 0x03:
        server.logMessage(name, 0, arg);
        query(seq + 1, arg.trim().replaceAll(";+$", "").trim());
        break;
      case 0x04: // field list: no fields are listed
        sendEof(seq + 1);
        break;
      // Ping is always answered OK.
      case 0x0e:
        sendOk(seq + 1, 0, new InfoEvent());
        break;
      default:
        sendError(seq + 1, 1047, "08S01", "Unknown command " + cmd + ".");
    }
  }

  /** Selects a database the user may see; on failure sends the error and returns false. */
  private boolean useDatabase(int seq, String name) throws IOException {
    Database db = server.findDatabase(name);
    if (db == null) {
      sendError(seq, 1049, "42000", "Unknown database '" + name + "'");
      return false;
    }
    // A database that exists but is not visible to this user gives access denied, not unknown.
    if (!server.filterDatabases(user).contains(db)) {
      sendError(seq, 1044, "42000", "Access denied for user '" + user + "' to database '" + name + "'");
      return false;
    }
    // A different database needs a new driver connection; it opens on the next query.
    if (database != db) {
      closeDriverConnection();
      database = db;
    }
    return true;
  }

  private void query(int seq, String sql) throws IOException {
    Matcher m;
    // These checks run before anything reaches the driver; the first match wins.
    if ((m = SELECT_VARIABLES.matcher(sql)).matches()) {
      Vector<String> names = new Vector<String>();
      Vector<Object> values = new Vector<Object>();
      for (String v : m.group(1).split("\\s*,\\s*")) {
        // @@session.x and @@global.x both read x.
        String key = v.substring(2).replaceFirst("(?i)^(session|global)\\.", "");
        Variable param = server.findParameter(key);
        if (param == null) {
          // One unknown name fails the whole query; no partial row is sent.
          sendError(seq, 1193, "HY000", "Unknown system variable '" + key + "'");
          return;
        }
        // The column keeps the name as written, such as @@session.autocommit.
        names.add(v);
        values.add(param.getValue());
      }
      sendRows(seq, names, values);
    } else if (SELECT_DATABASE.matcher(sql).matches()) {
      // NULL when no database is selected.
      sendRows(seq, new Vector<String>(Arrays.asList("DATABASE()")), new Vector<Object>(Arrays.asList((Object) (database == null ? null : database.getName()))));
    } else if (SHOW_DATABASES.matcher(sql).matches()) {
      Vector<Object> dbs = new Vector<Object>();
      for (Database db : server.filterDatabases(user))
        dbs.add(db.getName());
      sendRows(seq, new Vector<String>(Arrays.asList("Database")), dbs);
    } else if ((m = USE.matcher(sql)).matches()) {
      if (useDatabase(seq, m.group(1)))
        sendOk(seq, 0, new InfoEvent());
    } else if ((m = SET.matcher(sql)).matches()) {
      // Outer quotes are dropped: 'utf8' becomes utf8.
      String value = m.group(2).trim().replaceAll("^['\"]|['\"]$", "");
      Variable param = server.findParameter(m.group(1));
      // An unknown variable is ignored but still answered OK.
      if (param != null) {
        param.setValue(value);
        server.onVariableChanged(name, param.getName(), value);
      }
      sendOk(seq, 0, new InfoEvent());
    } else if (database == null) {
      sendError(seq, 1046, "3D000", "No database selected");
    } else {
      driverQuery(seq, sql);
    }
  }

  /** Runs the statement on the driver; its failures (the runtime-key refusal first) become error packets. */
  private void driverQuery(int seq, String sql) throws IOException {
    try {
      Statement st;
      // Locked with closeDriverConnection, so a close from notifyStateChanged cannot interleave
      // with the open.
      synchronized (this) {
        if (driverConnection == null) {
          String cs = database.getValue() == null ? "" : database.getValue();
          // A value not starting with jdbc: gets the driver's jdbc prefix; null counts as empty.
          driverConnection = DriverManager.getConnection(cs.startsWith("jdbc:") ? cs : "jdbc:twitter:" + cs);
        }
        // Only creation is locked; the statement runs outside, so a long query does not block a
        // close.
        st = driverConnection.createStatement();
      }
      try {
        // true means a result set; otherwise an OK with the update count, where -1 is sent as 0.
        if (st.execute(sql))
          sendResultSet(seq, st.getResultSet());
        else
          sendOk(seq, Math.max(0, st.getUpdateCount()), null);
      } finally {
        st.close();
      }
    } catch (SQLException e) {
      // The driver's code and SQLSTATE pass through when they look valid; otherwise 1105 and
      // HY000.
      sendError(seq, e.getErrorCode() > 0 ? e.getErrorCode() : 1105,
          e.getSQLState() != null && e.getSQLState().length() == 5 ? e.getSQLState() : "HY000", e.getMessage());
    } catch (RuntimeException e) {
      sendError(seq, 1105, "HY000", TextUtil.describe(e));
    }
  }

  private void sendResultSet(int seq, ResultSet rs) throws IOException, SQLException {
    ResultSetMetaData md = rs.getMetaData();
    int n = md.getColumnCount();
    Vector<String> headers = new Vector<String>();
    ByteWriter w = new ByteWriter();
    // Column count, one definition per column, EOF, the rows, then a final EOF.
    w.writeVarLong(n);
    // seq++ gives each packet of the reply the next number.
    sendPacket(seq++, w.toByteArray());
    for (int i = 1; i <= n; i++) {
      headers.add(md.getColumnLabel(i));
      sendPacket(seq++, column(md.getTableName(i), md.getColumnLabel(i), md.getColumnName(i),
          Math.max(0, md.getColumnDisplaySize(i)), mysqlType(md.getColumnType(i)), Math.max(0, md.getScale(i))));
    }
    sendEof(seq++);
    int limit = rowLimit();
    // Stops at the limit even if more rows remain; the rest are not sent.
    for (int rows = 0; rows < limit && rs.next(); rows++) {
      w = new ByteWriter();
      for (int i = 1; i <= n; i++)
        writeValue(w, rs.getString(i));
      sendPacket(seq++, w.toByteArray());
    }
    sendEof(seq);
    server.handleResponse(name, new HeaderEvent(headers));
  }

  /** Rows sent for one query: the "DefaultLimit" setting, else DEFAULT_LIMIT. */
  private int rowLimit() {
    int limit = TextUtil.toInt(server.getSettings().get("DefaultLimit"), DatabaseConnection.DEFAULT_LIMIT);
    // Zero or negative means no limit.
    return limit > 0 ? limit : Integer.MAX_VALUE;
  }

  /** A result of values the server holds: one row of the named columns, or one column of rows. */
  private void sendRows(int seq, Vector<String> names, Vector<Object> values) throws IOException {
    // Several names, or as many names as values, make one row; one name with several values makes
    // a column, as in SHOW DATABASES.
    boolean oneRow = names.size() > 1 || names.size() == values.size();
    ByteWriter w = new ByteWriter();
    w.writeVarLong(names.size());
    sendPacket(seq++, w.toByteArray());
    for (int i = 0; i < names.size(); i++) {
      // Long values are typed 8 with length 20; everything else is 253 with length 256.
      boolean numeric = oneRow && values.get(i) instanceof Long;
      sendPacket(seq++, column("", names.get(i), names.get(i), numeric ? 20 : 256, numeric ? 8 : 253, 0));
    }
    sendEof(seq++);
    for (int r = 0; r < (oneRow ? 1 : values.size()); r++) {
      w = new ByteWriter();
      if (oneRow)
        for (Object v : values)
          writeValue(w, v == null ? null : v.toString());
      else
        writeValue(w, values.get(r) == null ? null : values.get(r).toString());
      sendPacket(seq++, w.toByteArray());
    }
    sendEof(seq);
    server.handleResponse(name, new HeaderEvent(names));
  }

  private byte[] column(String table, String label, String column, int length, int type, int decimals) throws IOException {
    ByteWriter w = new ByteWriter();
    // The catalog is always def.
    w.writeEncodedString("def", charset);
    w.writeEncodedString(database == null ? "" : database.getName(), charset);
    w.writeEncodedString(table == null ? "" : table, charset);
    // The same name serves as both table and original table.
    w.writeEncodedString(table == null ? "" : table, charset);
    w.writeEncodedString(label, charset);
    w.writeEncodedString(column == null ? label : column, charset);
    // Length of the fixed fields that follow: 2 + 4 + 1 + 2 + 1 + 2 = 12 bytes.
    w.writeVarLong(0x0c);
    // Columns always claim utf8_general_ci, whatever the client chose.
    w.writeShort(UTF8_GENERAL_CI);
    w.writeInt(length);
    w.writeByte(type);
    w.writeShort(0);
    // One byte; scales above 31 are sent as 31.
    w.writeByte(Math.min(decimals, 31));
    w.writeShort(0);
    return w.toByteArray();
  }

  private void writeValue(ByteWriter w, String value) throws IOException {
    if (value == null)
      w.writeNull();
    else
      w.writeEncodedString(value, charset);
  }

  /**
   * Maps JDBC types to MySQL column type codes; anything else is sent as 253.
   */
  private static int mysqlType(int sqlType) {
    switch (sqlType) {
      case Types.BIT: case Types.BOOLEAN: case Types.TINYINT: return 1;
      case Types.SMALLINT: return 2;
      case Types.INTEGER: return 3;
      case Types.REAL: return 4;
      case Types.FLOAT: case Types.DOUBLE: return 5;
      case Types.BIGINT: return 8;
      case Types.DATE: return 10;
      case Types.TIME: return 11;
      case Types.TIMESTAMP: return 12;
      case Types.DECIMAL: case Types.NUMERIC: return 246;
      default: return 253;
    }
  }

  private void sendOk(int seq, long affectedRows, InfoEvent info) throws IOException {
    ByteWriter w = new ByteWriter();
    // Header 0x00, then affected rows, last insert id 0, status and 0 warnings.
    w.writeByte(0);
    w.writeVarLong(affectedRows);
    w.writeVarLong(0);
    w.writeShort(SERVER_STATUS_AUTOCOMMIT);
    w.writeShort(0);
    sendPacket(seq, w.toByteArray());
    // With no info given, a ValueEvent is reported, as for driver updates.
    server.handleResponse(name, info != null ? info : new ValueEvent());
  }

  private void sendEof(int seq) throws IOException {
    ByteWriter w = new ByteWriter();
    // Header 0xFE, then 0 warnings and the status.
    w.writeByte(0xfe);
    w.writeShort(0);
    w.writeShort(SERVER_STATUS_AUTOCOMMIT);
    sendPacket(seq, w.toByteArray());
  }

  private void sendError(int seq, int code, String state, String message) throws IOException {
    ByteWriter w = new ByteWriter();
    // Header 0xFF, then the code, "#" with the 5-character SQLSTATE, and the message.
    w.writeByte(0xff);
    w.writeShort(code);
    w.writeFixedString("#" + state, charset);
    w.writeFixedString(message == null ? "" : message, charset);
    sendPacket(seq, w.toByteArray());
    server.handleResponse(name, new ResponseEvent(code, message));
  }

  private void sendPacket(int seq, byte[] payload) throws IOException {
    ByteWriter w = new ByteWriter();
    w.writeBytes(payload);
    // (byte) seq wraps at 256, matching the protocol's one-byte sequence number.
    byte[] packet = w.toPacket((byte) seq);
    send(packet);
    server.onSent(name, packet);
  }

  private String variable(String key, String def) {
    Variable v = server.findParameter(key);
    return v == null || v.getValue() == null ? def : v.getValue().toString();
  }

  private static int readInt(byte[] p, int pos, int size) {
    int v = 0;
    // Little-endian; bytes past the packet end count as 0.
    for (int i = 0; i < size && pos + i < p.length; i++)
      v |= (p[pos + i] & 0xff) << (8 * i);
    return v;
  }

  private static long readLength(byte[] p, int[] pos) {
    if (pos[0] >= p.length)
      return 0;
    int b = p[pos[0]++] & 0xff;
    // A first byte below 251 is the value itself; 252, 253 and 254 are followed by 2, 3 or 8
    // bytes. Example: FC 10 27 gives 10000.
    int size = b == 252 ? 2 : b == 253 ? 3 : b == 254 ? 8 : 0;
    if (size == 0)
      return b;
    long v = 0;
    for (int i = 0; i < size && pos[0] < p.length; i++)
      v |= (long) (p[pos[0]++] & 0xff) << (8 * i);
    return v;
  }

  private static byte[] readBytes(byte[] p, int[] pos, int n) {
    // Clamped at the packet end, so a short packet gives fewer bytes.
    int end = Math.min(p.length, pos[0] + n);
    byte[] b = Arrays.copyOfRange(p, pos[0], end);
    pos[0] = end;
    return b;
  }

  private String readCString(byte[] p, int[] pos) throws IOException {
    int end = pos[0];
    while (end < p.length && p[end] != 0)
      end++;
    String s = new String(p, pos[0], end - pos[0], CharsetSpec.forCollation(charset).getName());
    // Moves past the terminating 0; an unterminated string ends at the packet end.
    pos[0] = Math.min(p.length, end + 1);
    return s;
  }
}

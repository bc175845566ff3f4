package DalroVel;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The driver's hold on one connection: its settings (the _connection item of the scripts it runs),
 * whether it is idle, and the log that Logfile and Verbosity ask for.
 */
public class PortalConnection {
  /**
   * Final: this connection keeps one settings object, and setProperty changes it in place.
   */
  private final ConnectionSettings settings;
  /** False from the first statement on. */
  public boolean idle = true;
  /** The @variables that SET and DECLARE hold for later statements, by lower-case name. */
  public final java.util.Map<String, String> variables = new java.util.HashMap<String, String>();

  public PortalConnection(ConnectionSettings settings) {
    this.settings = settings;
  }

  public ConnectionSettings getSettings() {
    return settings;
  }

  /** A connection setting by name, any case; "" when it is not set. */
  public String getProperty(String name) {
    return settings.getValue(name);
  }

  /** Changes a setting, also in the _connection item that scripts read. */
  public void setProperty(String name, String value) {
    settings.setProperty(name, value);
    // Without this second write, scripts would still read the old value from _connection.
    settings.getItem("_connection").set(name, value);
  }

  /** Appends the line to Logfile when the level is within Verbosity (default 1). */
  public void log(String text, int level) {
    String logfile = getProperty("logfile");
    // With no Logfile nothing is logged. A level above Verbosity is dropped, e.g. level 2 when
    // Verbosity is the default 1.
    if (TextUtil.isEmpty(logfile) || level > TextUtil.toInt(getProperty("verbosity"), 1)) {
      return;
    }
    // Local time, with no zone in the stamp.
    String stamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date());
    // A lock on the class keeps connections that share a file from mixing their lines.
    synchronized (PortalConnection.class) {
      PrintWriter out = null;
      try {
        // The file is opened in append mode for each line and closed in finally.
        out = new PrintWriter(new FileWriter(logfile, true));
        out.println(stamp + "\t" + level + "\t" + text);
      } catch (IOException e) {
        // A log that can't be written must not fail the statement.
      } finally {
        if (out != null) out.close();
      }
    }
  }
}

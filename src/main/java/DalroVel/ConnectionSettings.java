package DalroVel;

/**
 * The driver's settings (setProperty, getValue, then initialize makes them the "_connection"
 * item) and the context under the name the HTTP and OAuth classes take. See {@link ScriptEngine}.
 */
public class ConnectionSettings extends ScriptEngine {
  /** The raw URL the connection was made from. */
  public String url = "";

  /**
   * The same as the named constructor, which keeps no name.
   */
  public ConnectionSettings() {
  }

  /** The driver names its settings ("JDBC Driver"); nothing reads the name, so it is not kept. */
  public ConnectionSettings(String name) {
  }
}

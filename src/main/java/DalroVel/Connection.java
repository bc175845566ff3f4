package DalroVel;

/**
 * The engine's connection to the data source (the Connection that ConnectionTester tests), made
 * from connection settings by ConnectionFactory. connect makes one authenticated request (the remaining-requests status, which
 * user and app-only authentication both allow) through rsb:call's twitteradoOperation; a registered
 * connection counts its users (acquire/release) and leaves its registry with the last one.
 */
public class Connection {
  protected Item settings;
  protected ConnectionRegistry registry = null;
  /**
   * Starts at 0; each acquire adds one holder and each release removes one.
   */
  protected int users = 0;

  public Connection(Item settings) {
    this.settings = settings;
  }

  public void acquire() {
    users++;
  }

  public void release() throws CatalogException {
    users--;
    // Only a registered connection leaves its registry, and only once no users remain.
    if (users <= 0 && registry != null) {
      registry.unregister(this);
    }
  }

  public void connect() throws CatalogException {
    ScriptContext context = new ScriptContext();
    context.setItem("_connection", settings);
    Item inputs = new Item();
    inputs.set("operationname", "twitterRateLimitStatus");
    // One row is enough to show that the settings authenticate.
    inputs.set("limit", "1");
    context.queryItems(ScriptEngine.createOperation("twitteradoOperation"), inputs);
  }

  /** The settings as Name=Value; pairs; without secrets, values of password, secret and token names are left out. */
  public String describe(boolean secrets) {
    StringBuffer sb = new StringBuffer();
    String[] keys = settings.keys();
    for (int i = 0; i < keys.length; i++) {
      // Names match case-insensitively and as parts: AccessToken and OAuthTokenSecret are both
      // left out.
      String key = keys[i].toLowerCase();
      if (!secrets && (key.indexOf("password") >= 0 || key.indexOf("secret") >= 0 || key.indexOf("token") >= 0)) {
        continue;
      }
      sb.append(keys[i]).append('=').append(settings.get(keys[i])).append(';');
    }
    return sb.toString();
  }
}

package DalroVel;

import java.util.Enumeration;
import java.util.Hashtable;

/** Makes connections: the engine's from a context or a connection string. */
public class ConnectionFactory {

  /** The driver's connection on a PortalConnection that holds the settings. */
  public static cdata.jdbc.twitter.TwitterConnection create(ConnectionSettings settings) {
    return new cdata.jdbc.twitter.TwitterConnection(new PortalConnection(settings));
  }

  /** A connection on the context's "_connection" settings. */
  public static Connection fromContext(OperationContext context) {
    return new Connection(context.getItem("_connection"));
  }

  /** A connection on the settings of a connection string (Name=Value;...). */
  public static Connection fromConnectionString(String connectionString) throws CatalogException {
    Hashtable parts;
    try {
      parts = ConnectionStringParser.parse(connectionString);
    } catch (Exception e) {
      // Parse failures are rethrown under the testconnection code with their description.
      throw new CatalogException("testconnection", TextUtil.describe(e));
    }
    Item settings = new Item();
    for (Enumeration e = parts.keys(); e.hasMoreElements(); ) {
      String key = (String) e.nextElement();
      // Spaces are removed from names, so Consumer Key becomes ConsumerKey; values are trimmed.
      settings.set(key.replace(" ", ""), ((String) parts.get(key)).trim());
    }
    return new Connection(settings);
  }
}

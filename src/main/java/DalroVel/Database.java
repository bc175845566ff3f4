package DalroVel;

import java.util.Vector;

/** A database the daemon serves: a name and the driver connection string its queries run on. */
public class Database {
  private final String name;
  private String query;
  private final Vector<String> grants = new Vector<String>();

  public Database(String name, String query) {
    this.name = name;
    this.query = query;
  }

  public String getName() {
    return name;
  }

  /** The connection string. */
  public String getValue() {
    return query;
  }

  public void setValue(String query) {
    this.query = query;
  }

  /** Grants the database to a user ("%" grants it to every user). */
  public void grant(String user) {
    // Duplicates are kept; they change nothing.
    grants.add(user);
  }

  public boolean isGranted(String user) {
    for (String g : grants)
      if (g.equals("%") || g.equalsIgnoreCase(user))
        return true;
    // No grants means no user has access.
    return false;
  }
}

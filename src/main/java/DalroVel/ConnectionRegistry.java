package DalroVel;

import java.util.Vector;

/** The connections in use by an operation (a procedure); a connection leaves it when released. */
public class ConnectionRegistry {
  protected Vector<Connection> connections = new Vector<Connection>();

  public void register(Connection connection) {
    // Set before listing and cleared after removal, so a connection names a registry only while it
    // is in it.
    connection.registry = this;
    connections.add(connection);
  }

  public void unregister(Connection connection) {
    connections.remove(connection);
    connection.registry = null;
  }
}

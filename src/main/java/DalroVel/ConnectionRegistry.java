package DalroVel;

import java.util.Vector;

/** The connections in use by an operation (a procedure); a connection leaves it when released. */
public class ConnectionRegistry {
  protected Vector<DataConnection> connections = new Vector<DataConnection>();

  public void register(DataConnection connection) {
    connection.registry = this;
    connections.add(connection);
  }

  public void unregister(DataConnection connection) {
    connections.remove(connection);
    connection.registry = null;
  }
}

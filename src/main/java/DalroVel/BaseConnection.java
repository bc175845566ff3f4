package DalroVel;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * A TCP server: while active it listens at its local host and port, asks onConnectionRequest
 * whether to take each client, hands the socket to createConnection under a new id and passes
 * the connections' events on to the on... methods.
 */
public abstract class BaseConnection extends ConnectionBase implements ConnectionManager {
  private String localHost = "localhost";
  private int localPort = 0;
  private SslCertificate sslCertificate;
  private ServerSocket server;
  private int lastId = 0;
  private final Hashtable<String, TcpConnection> clients = new Hashtable<String, TcpConnection>();

  /** The listener, when given, is also the lock that all synchronized blocks share. */
  protected BaseConnection(Object listener, Object authenticator) {
    // Without a listener, a private object is the lock.
    super(listener != null ? listener : new Object());
    // The server stays closed until setActive(true) starts listening.
    closed = true;
  }

  /** DatabaseConnection sets mode 2; this server has that one mode only, so nothing reads it. */
  public void setMode(int mode) {
  }

  public void setLocalHost(String host) {
    localHost = host;
  }

  public void setLocalPort(int port) {
    localPort = port;
  }

  /** The port listened at: the one bound while active (so port 0 shows the port chosen). */
  public int getLocalPort() {
    ServerSocket s = server;
    return s != null ? s.getLocalPort() : localPort;
  }

  public SslCertificate getSslCertificate() {
    return sslCertificate;
  }

  public void setSslCertificate(SslCertificate certificate) {
    sslCertificate = certificate;
  }

  /** Applies a "name=value" option, or with a bare name returns its value. */
  public String config(String setting) {
    return handleInternalOption(new Option(setting));
  }

  protected String handleInternalOption(Option option) {
    return getOrSetProperty(option);
  }

  /** Starts or stops listening; stopping closes every client connection. */
  public void setActive(boolean active) throws DatabaseException {
    synchronized (lock) {
      if (active && server == null) {
        try {
          // The backlog is 50 pending clients; port 0 lets the system pick one.
          server = new ServerSocket(localPort, 50, InetAddress.getByName(localHost));
        } catch (IOException e) {
          throw new DatabaseException("Cannot listen at " + localHost + ":" + localPort + ": " + e.getMessage());
        }
        closed = false;
        // The accept thread keeps this socket, so it ends when this socket closes even if the
        // server is started again.
        final ServerSocket s = server;
        Thread t = new Thread(new Runnable() {
          public void run() {
            accept(s);
          }
        }, "daemon-accept");
        // This is a daemon thread, so listening does not keep the JVM running.
        t.setDaemon(true);
        t.start();
      } else if (!active && server != null) {
        try {
          // Closing the socket ends the accept() call blocked in the accept thread.
          server.close();
        } catch (IOException e) {
        }
        server = null;
        // Connections are closed from a copy, since a closing connection may be removed from
        // clients meanwhile.
        for (TcpConnection c : new ArrayList<TcpConnection>(clients.values()))
          c.close();
        closed = true;
        // This wakes any thread waiting on the lock for the server to stop.
        lock.notifyAll();
      }
    }
  }

  public boolean isActive() {
    return server != null;
  }

  public void close() throws DatabaseException {
    setActive(false);
  }

  private void accept(ServerSocket s) {
    while (!s.isClosed()) {
      Socket socket;
      try {
        socket = s.accept();
      } catch (IOException e) {
        // An error after close is the normal end of accept and is not reported.
        if (!s.isClosed())
          onError("", ERROR_CODE_NEG1, e.getMessage());
        continue;
      }
      String id;
      synchronized (lock) {
        // Ids count from 1 and are not reused while this object lives.
        id = String.valueOf(++lastId);
      }
      // A client is taken unless onConnectionRequest clears verified[0].
      boolean[] verified = new boolean[] {true};
      onConnectionRequest(id, socket.getPort(), verified);
      if (!verified[0]) {
        try {
          socket.close();
        } catch (IOException e) {
        }
        continue;
      }
      // Held until the connection is listed, so its first events find it.
      synchronized (lock) {
        clients.put(id, createConnection(socket, id));
      }
    }
  }

  private TcpConnection client(Object id) {
    synchronized (lock) {
      return clients.get(String.valueOf(id));
    }
  }

  public void fireConnected(Object id, int code, String description) {
    TcpConnection c = client(id);
    // Events for an id that is not listed (not yet added, or already removed) are dropped.
    if (c != null)
      onConnected(String.valueOf(id), c.socket.getPort(), c.socket.getInetAddress().getHostAddress());
  }

  public void fireDataIn(Object id, byte[] data, boolean endOfLine) {
    TcpConnection c = client(id);
    if (c != null)
      c.dataIn(data);
  }

  public void fireDisconnected(Object id, int code, String description) {
    synchronized (lock) {
      // The connection is removed before onDisconnected runs, and that call is made outside the
      // lock.
      clients.remove(String.valueOf(id));
    }
    onDisconnected(String.valueOf(id), code, description);
  }

  public void fireError(Object id, int code, String description) {
    onError(String.valueOf(id), code, description);
  }

  /** Makes the connection that serves an accepted client. */
  protected abstract TcpConnection createConnection(Socket socket, String id);

  protected void onConnected(String id, int port, String ip) {
  }

  protected void onConnectionRequest(String id, int port, boolean[] verified) {
  }

  protected void onDisconnected(String id, int code, String reason) {
  }

  protected void onError(String id, int context, String error) {
  }
}

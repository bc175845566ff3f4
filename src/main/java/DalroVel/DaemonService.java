package DalroVel;

import java.net.Socket;
import java.net.URI;

/**
 * The daemon the command line starts: a DatabaseConnection that serves the driver's databases to
 * MySQL clients. Its subclass checks the licence before start.
 */
public class DaemonService extends DatabaseConnection {
  protected boolean licensed = false;

  public DaemonService() {
    super(null, null);
    addParameter("version", "5.7.0-daemon");
    addParameter("version_comment", "JDBC driver daemon");
    // 16777216 bytes is 16 MiB.
    addParameter("max_allowed_packet", "16777216");
    addParameter("autocommit", "1");
    getSettings().set("DefaultLimit", String.valueOf(DEFAULT_LIMIT));
  }

  /** Refuses to run without a licence whose type is known (licenseType is "" without one). */
  public void checkLicense(String licenseType, String product) throws DriverException {
    // With a null or empty licence type the daemon refuses to start, naming this machine's node
    // id.
    if (TextUtil.isEmpty(licenseType))
      throw new DriverException("No valid license for " + product + " is installed on this machine (node id "
          + LicenseManager.LIC_GETNODEID() + "); the daemon cannot start.");
    licensed = true;
  }

  /** Listens at the URI's host and port (default 3306) and serves until close() is called. */
  public void start(String uri) throws Exception {
    URI u = new URI(uri);
    if (!TextUtil.isEmpty(u.getHost()))
      setLocalHost(u.getHost());
    setLocalPort(u.getPort() < 0 ? 3306 : u.getPort());
    open();
    System.out.println("Serving on port " + getLocalPort() + ".");
    // The wait is looped and rechecks closed after every wakeup, so start returns only once closed
    // is seen true under the lock.
    synchronized (getLock()) {
      while (!closed)
        getLock().wait();
    }
  }

  @Override
  ConnectionHandler createHandler(Socket socket, String id) {
    // Each accepted socket gets its own handler under its connection id.
    return new ConnectionHandler(this, socket, id);
  }
}

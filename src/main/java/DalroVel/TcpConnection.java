package DalroVel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

/**
 * A connected TCP socket: reads what arrives and reports it through its event methods, and sends
 * bytes. The events do nothing here; subclasses pass them on.
 */
public abstract class TcpConnection {
  protected final Socket socket;
  /** True when the connection was made with a TLS certificate. */
  protected final boolean sslEnabled;

  protected TcpConnection(SslCertificate certificate, Socket socket, Object owner) {
    // sslEnabled is true whenever a certificate is given.
    this.sslEnabled = certificate != null;
    this.socket = socket;
  }

  public abstract void setActive(boolean active);

  public abstract boolean isActive();

  /** Reads until the peer closes (or this side closes), reporting each block as it arrives. */
  protected void readStream(InputStream in) {
    // The connection is marked active before onConnected, so that handler already sees it as
    // active.
    setActive(true);
    onConnected(0, "OK");
    int code = 0;
    String reason = "Connection closed.";
    byte[] buf = new byte[64 * 1024];
    try {
      int n;
      // Stops when the peer closes (read returns -1) or when close() clears active; each block is
      // copied because buf is reused.
      while (isActive() && (n = in.read(buf)) > 0)
        onDataIn(Arrays.copyOf(buf, n), false);
    } catch (IOException e) {
      // A read failure after this side closed is no error: code stays 0 and reason stays
      // "Connection closed.".
      if (isActive()) {
        code = -1;
        reason = e.getMessage();
        onError(code, reason);
      }
    }
    // This runs whichever way the loop ended, so every readStream call ends with onDisconnected.
    close();
    onDisconnected(code, reason);
  }

  public void send(byte[] data) throws IOException {
    OutputStream out = socket.getOutputStream();
    // Locking the socket keeps one sender's write and flush from interleaving with another's.
    synchronized (socket) {
      out.write(data);
      out.flush();
    }
  }

  /** What the owner routes back to this connection of the data it read; a protocol handler reads it. */
  public void dataIn(byte[] data) {
  }

  public String getConnectionInfo() {
    return socket.getInetAddress().getHostAddress() + ":" + socket.getPort();
  }

  public void close() {
    setActive(false);
    try {
      // A failure to close is ignored.
      socket.close();
    } catch (IOException e) {
    }
  }

  public void onConnected(int code, String description) {
  }

  public void onReadyToSend() {
  }

  public void onDataIn(byte[] data, boolean endOfLine) {
  }

  public void onDisconnected(int code, String description) {
  }

  public void onError(int code, String description) {
  }

  public void onSslServerAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept) {
  }

  public void onSslStatus(String message) {
  }
}

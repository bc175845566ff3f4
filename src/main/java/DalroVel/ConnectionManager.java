package DalroVel;

/** Receives the events of the socket connections it owns, each named by its connection id. */
public interface ConnectionManager {
  void fireConnected(Object id, int code, String description);

  void fireDataIn(Object id, byte[] data, boolean endOfLine);

  void fireDisconnected(Object id, int code, String description);

  void fireError(Object id, int code, String description);

  /** Nothing is queued for sending, so the default ignores it. */
  default void fireReadyToSend(String id) {
  }

  /** The daemon's connections are plain TCP: no TLS events reach it. */
  default void fireSslServerAuthentication(String id, byte[] certificate, String subject, String issuer, String status, boolean[] accept) {
  }

  /**
   * Ignored by default, like the other TLS event, since the daemon's connections carry no TLS.
   */
  default void fireSslStatus(String id, String message) {
  }
}

package DalroVel;

/** The events of a DatabaseConnection, each for the connection id it names. */
public interface ConnectionListener {
  void fireConnected(String id, int port, String ip);

  /**
   * verified is an array so the listener can answer the caller through it, deciding whether the
   * request is accepted.
   */
  void fireConnectionRequest(String id, int port, boolean[] verified);

  void fireDisconnected(String id, int code, String reason);

  void fireError(String id, int code, String error);

  void fireReceived(String id, byte[] data);

  void fireSent(String id, byte[] data);

  void fireLogs(int level, String id, int code, String message, String detail, byte[] data);

  void fireVariableChanged(String id, String name, String value);

  /**
   * As with fireConnectionRequest, the listener answers through the verified array.
   */
  void fireSSLClientAuthentication(String id, byte[] encryptedPassword, String salt, String iv, String login, boolean[] verified);
}

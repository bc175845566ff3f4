package DalroVel;

/** One client connection of a server (BaseConnection): it takes the bytes the client sends. */
public interface Connection {
  void dataIn(byte[] data);

  void close();
}

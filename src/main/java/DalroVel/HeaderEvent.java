package DalroVel;

import java.util.Vector;

/** A reply that starts a result: the names of its columns. */
public class HeaderEvent {
  private final Vector headers;

  /**
   * The vector is kept as given, and getHeaders returns that same vector.
   */
  public HeaderEvent(Vector headers) {
    this.headers = headers;
  }

  public Vector getHeaders() {
    return headers;
  }
}

package DalroVel;

/** A reply that acknowledges a command (ping, select database, set). */
public class InfoEvent {
  private final String info;

  public InfoEvent(String info) {
    this.info = info;
  }

  public String getInfo() {
    return info;
  }
}

package DalroVel;

/** A reply that reports an error: its code and description. */
public class ResponseEvent {
  private final int code;
  private final String description;

  /**
   * Fixed at construction; the description is not checked and may be null.
   */
  public ResponseEvent(int code, String description) {
    this.code = code;
    this.description = description;
  }

  public int getCode() {
    return code;
  }

  public String getDescription() {
    return description;
  }
}

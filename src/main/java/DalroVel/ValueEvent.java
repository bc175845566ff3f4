package DalroVel;

/** A reply that reports a count: the rows a statement changed. */
public class ValueEvent {
  private final long value;

  public ValueEvent(long value) {
    this.value = value;
  }

  public long getValue() {
    return value;
  }
}

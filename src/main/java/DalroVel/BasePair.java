package DalroVel;

/** Two objects held together, such as a column name and its value. */
public class BasePair {
  protected final Object first;
  protected final Object second;

  /**
   * Both references are stored as given, with no null check.
   */
  public BasePair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }
}

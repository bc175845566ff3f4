package DalroVel;

/**
 * A record of capacity bytes with flags; initialize allocates its buffer and copyTo hands its
 * state to another record.
 */
public abstract class RecordBase implements Cloneable {
  protected int capacity;
  protected int flags;
  protected byte[] data;

  protected void initialize() throws Exception {
    // The buffer is sized by capacity at call time, and any earlier contents are dropped.
    data = new byte[capacity];
  }

  protected void copyTo(RecordBase target) {
    target.capacity = capacity;
    target.flags = flags;
    // The array is cloned, so the two records never share bytes.
    target.data = data == null ? null : data.clone();
  }
}

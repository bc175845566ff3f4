package DalroVel;

/** A pair of objects as a node of the given kind, with permission bits (e.g. 0700). */
public class NodeBase extends BasePair {
  protected final int kind;
  /**
   * Mode is 0 until setMode is called; kind is fixed at construction.
   */
  protected int mode;

  public NodeBase(Object first, Object second, int kind) {
    super(first, second);
    this.kind = kind;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }
}

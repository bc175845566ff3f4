package DalroVel;

/** A node of the given kind over two objects, with permission bits (e.g. 0700). */
public class NodeBase {
  protected final Object first;
  protected final Object second;
  protected final int kind;
  protected int mode;

  public NodeBase(Object first, Object second, int kind) {
    this.first = first;
    this.second = second;
    this.kind = kind;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }
}

package DalroVel;

import java.util.Hashtable;
import java.util.Vector;

/** An element of a parsed script: its name, attributes (lower-cased names), children and handler. */
public class ScriptNode {
  public String name;
  /** Attribute values by lower-cased name. */
  public Hashtable<String, String> attributes = new Hashtable<String, String>();
  /** The line the element starts on. */
  public int position;
  /** Runs the element; null for elements that are not keywords (attr, input, output). */
  public TagHandler handler;
  private ScriptNode parent;
  private Vector<ScriptNode> children = new Vector<ScriptNode>();

  public ScriptNode(String name, ScriptNode parent, int position) {
    this.name = name;
    this.parent = parent;
    this.position = position;
    if (parent != null) {
      parent.children.add(this);
    }
  }

  public ScriptNode getParent() {
    return parent;
  }

  public Vector<ScriptNode> getChildren() {
    return children;
  }

  public String getAttribute(String name) {
    return attributes.get(name.toLowerCase());
  }

  /** The first element of that name (any case) at or below this one, or null. */
  public ScriptNode find(String name) {
    if (name.equalsIgnoreCase(this.name)) {
      return this;
    }
    for (int i = 0; i < children.size(); i++) {
      ScriptNode found = children.get(i).find(name);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}

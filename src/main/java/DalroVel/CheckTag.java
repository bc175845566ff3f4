package DalroVel;

import java.util.Vector;

/**
 * rsb:check attr="item.attr" (or item="x" attr="attr"): its body runs when the attribute exists
 * and is not empty, its rsb:else otherwise.
 */
public class CheckTag implements TagHandler {
  protected ScriptNode node;

  public CheckTag(ScriptNode node) throws TagException {
    this.node = node;
    TagChecks.required(node, "attr");
  }

  /** The referenced attribute's value, or null when it does not exist. */
  protected String value(ScriptOutput output) throws ScriptException {
    return output.lookup(output.evaluate(node.getAttribute("item")), output.evaluate(node.getAttribute("attr")));
  }

  protected boolean test(ScriptOutput output) throws ScriptException {
    String value = value(output);
    // An empty value counts as missing, like a null one.
    return value != null && value.length() > 0;
  }

  public void write(ScriptOutput output) throws ScriptException {
    boolean passed = test(output);
    Vector<ScriptNode> children = node.getChildren();
    for (int i = 0; i < children.size(); i++) {
      ScriptNode child = children.get(i);
      // Passed runs the plain children and failed runs the rsb:else ones; children without a
      // handler never run.
      if (child.handler != null && passed != (child.handler instanceof ElseTag)) {
        // Each child writes from its own position in the script.
        output.setPosition(child.position);
        child.handler.write(output);
      }
    }
  }
}

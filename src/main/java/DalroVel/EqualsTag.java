package DalroVel;

/** rsb:equals attr value: its body runs when the attribute's value equals the value. */
public class EqualsTag extends CheckTag {
  public EqualsTag(ScriptNode node) throws TagException {
    super(node);
    // A missing value attribute is rejected when the tag is built, not when it runs.
    TagChecks.required(node, "value");
  }

  protected boolean test(ScriptOutput output) throws ScriptException {
    String value = value(output);
    // The comparison is case-sensitive, and a missing attribute never matches, even an empty
    // value.
    return value != null && value.equals(output.evaluate(node.getAttribute("value")));
  }
}

package DalroVel;

/** rsb:match attr pattern: its body runs when the attribute's value matches the regular expression. */
public class MatchTag extends CheckTag {
  public MatchTag(ScriptNode node) throws TagException {
    super(node);
    TagChecks.required(node, "pattern");
  }

  protected boolean test(ScriptOutput output) throws ScriptException {
    String value = value(output);
    // matches needs the whole value to match, so "ab" fails the pattern "a"; a missing attribute
    // never matches.
    return value != null && value.matches(output.evaluate(node.getAttribute("pattern")));
  }
}

package DalroVel;

/** rsb:exists attr: its body runs when the attribute exists, even empty. */
public class ExistsTag extends CheckTag {
  public ExistsTag(ScriptNode node) throws TagException {
    super(node);
  }

  protected boolean test(ScriptOutput output) throws ScriptException {
    // An empty value counts as existing; only null fails.
    return value(output) != null;
  }
}

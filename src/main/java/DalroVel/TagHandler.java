package DalroVel;

/** Runs one script keyword (its node and the nodes below it) against the script's output. */
public interface TagHandler {
  /**
   * A keyword used wrongly surfaces here as a ScriptException, such as a TagException.
   */
  void write(ScriptOutput output) throws ScriptException;
}

package DalroVel;

/** A script keyword used wrongly; it names the keyword (as its code) and the line. */
public class TagException extends ScriptException {
  public TagException(String code, String message, ScriptNode node) {
    super(code, node == null ? message : message + " (line " + node.position + ")");
  }
}

package DalroVel;

/** Checks shared by the keyword handlers. */
public class TagChecks {
  /** A keyword that must sit inside another keyword: the parent must exist and be a keyword. */
  public static void validate(ScriptNode parent) throws TagException {
    // A missing parent and a parent without a handler fail alike, and the message always names
    // rsb:else.
    if (parent == null || parent.handler == null) {
      throw new TagException("rsb:else", "rsb:else can not be used here.", parent);
    }
  }

  /** The attribute's value; a missing one throws. */
  public static String required(ScriptNode node, String attribute) throws TagException {
    String value = node.getAttribute(attribute);
    // Only a null value counts as missing; an empty value is returned as it is.
    if (value == null) {
      throw new TagException(node.name, node.name + " requires the attribute '" + attribute + "'.", node);
    }
    return value;
  }
}

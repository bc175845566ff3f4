package DalroVel;

/** One input or output of a script's rsb:info; type is "input" or "output". */
public class MetadataParam {
  /**
   * Every field is public and assigned directly; nothing here checks them.
   */
  public String name;
  public String description;
  /**
   * Kept as text, not a boolean; nothing here parses it.
   */
  public String required;
  public String type;
  public String defaultValue;
}

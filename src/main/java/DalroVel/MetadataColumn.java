package DalroVel;

/** One column of a table's rsb:info, as MetadataParser reads it (every field is the text given). */
public class MetadataColumn {
  /**
   * Flags such as isKey stay as text; nothing here converts them.
   */
  public String name;
  public String alias;
  public String dataType;
  public String columnSize;
  public String description;
  public String isKey;
  public String value;
  public String isReadOnly;
}

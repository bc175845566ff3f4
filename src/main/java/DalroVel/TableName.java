package DalroVel;

/** The parts of a qualified table name (SqlStatement.parseQualifiedName). */
public class TableName {
  /**
   * All three start as null until set; none is filled in here.
   */
  public String catalog;
  public String schema;
  public String name;
}

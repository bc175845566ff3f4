package DalroVel;

/** A node of a WHERE tree: SqlBinary (AND, OR), SqlComparison, or a SqlValue operand. */
public abstract class SqlNode {
  /**
   * Writes the node back as SQL text, with identifiers quoted by the dialect.
   */
  public abstract String toSql(SqlDialect dialect);
}

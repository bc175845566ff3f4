package DalroVel;

/** Takes each row that an invoked operation pushes (ScriptEngine.invokeOperation). */
public interface RowListener {
  void addRow(Item row) throws CatalogException;
}

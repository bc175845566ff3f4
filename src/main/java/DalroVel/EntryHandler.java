package DalroVel;

/** Receives the entries of a script's rsb:info one by one. */
public interface EntryHandler {
  /**
   * May throw CatalogException to reject an entry.
   */
  void parseEntry(Settings entry) throws CatalogException;
}

package DalroVel;

/**
 * The API of {@link Item} (a row or settings bag), under the name some callers use. Item
 * implements it; RequestParams, Parameters, Configuration and KeyValueTable are the same API,
 * each a subtype of the one before, so a KeyValueTable passes for any of them.
 */
public interface Settings {
  /**
   * Every member takes a name, and a name may hold several values: read by index, read all at once
   * with getValues, or counted with getCount.
   */
  String get(String name);

  String getValue(String name, int index);

  String getOptional(String name, boolean required) throws CatalogException;

  String[] getValues(String name);

  int getCount(String name);

  boolean has(String name);

  void set(String name, String value);

  void put(String name, String value);

  void setInput(String name, String value);

  void add(String name, String value);

  String[] keys();

  void copyFrom(Settings source, boolean overwrite);
}

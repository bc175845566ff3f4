package DalroVel;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * A row or settings bag: attribute names are case-insensitive, each name holds one or more values,
 * and setting "name#" appends a value instead of replacing them. A missing attribute reads as null.
 * KeyValueTable, Settings, RequestParams, Parameters and Configuration are this class's API under
 * other names.
 */
public class Item implements KeyValueTable, Context {

  /**
   * name keeps the spelling it was added with; the map key is its lower-case form.
   */
  private static class Entry {
    String name;
    Vector<String> values = new Vector<String>();
  }

  private LinkedHashMap<String, Entry> entries = new LinkedHashMap<String, Entry>();

  public Item() {
  }

  /**
   * Every lookup goes through this key, so "Name" and "NAME" are one attribute; a null name throws
   * here, while the getters check for null first.
   */
  private static String keyOf(String name) {
    return name.toLowerCase();
  }

  /** The first value of the attribute, or null when it does not exist. */
  public String get(String name) {
    return getValue(name, 0);
  }

  public String getAttribute(String name) {
    return get(name);
  }

  /** The value at index, or null when the attribute or the index does not exist. */
  public String getValue(String name, int index) {
    Entry e = name == null ? null : entries.get(keyOf(name));
    // A negative or too large index reads as null rather than throwing.
    if (e == null || index < 0 || index >= e.values.size()) {
      return null;
    }
    return e.values.get(index);
  }

  /** Like get; a required attribute that does not exist throws. */
  public String getOptional(String name, boolean required) throws CatalogException {
    String value = get(name);
    if (value == null && required) {
      throw new ScriptException("attribute", "The attribute '" + name + "' does not exist.");
    }
    return value;
  }

  public String[] getValues(String name) {
    Entry e = name == null ? null : entries.get(keyOf(name));
    // A missing attribute gives an empty array, never null.
    return e == null ? new String[0] : e.values.toArray(new String[e.values.size()]);
  }

  public int getCount(String name) {
    Entry e = name == null ? null : entries.get(keyOf(name));
    return e == null ? 0 : e.values.size();
  }

  public boolean has(String name) {
    return getCount(name) > 0;
  }

  /**
   * Replaces the values of the attribute with this one; "name#" appends instead. A null value
   * removes the attribute (or appends nothing).
   */
  public void set(String name, String value) {
    // With "tags#" the existing values stay and one is appended; a plain name drops them first, so
    // set("a", null) removes a.
    if (name.endsWith("#")) {
      add(name.substring(0, name.length() - 1), value);
      return;
    }
    // Removing and re-adding moves the attribute to the end of keys() and takes the new spelling
    // of its name.
    entries.remove(keyOf(name));
    add(name, value);
  }

  public void put(String name, String value) {
    set(name, value);
  }

  public void setAttribute(String name, String value) {
    set(name, value);
  }

  public void setInput(String name, String value) {
    set(name, value);
  }

  /** Appends a value to the attribute. */
  public void add(String name, String value) {
    // Only one trailing # is stripped, e.g. "a##" adds to "a#".
    if (name.endsWith("#")) {
      name = name.substring(0, name.length() - 1);
    }
    // A null value adds nothing, so an attribute that exists always holds at least one value.
    if (value == null) {
      return;
    }
    Entry e = entries.get(keyOf(name));
    if (e == null) {
      e = new Entry();
      e.name = name;
      entries.put(keyOf(name), e);
    }
    e.values.add(value);
  }

  public void remove(String name) {
    entries.remove(keyOf(name));
  }

  public void clear() {
    entries.clear();
  }

  public int size() {
    return entries.size();
  }

  /** The attribute names in the order they were first set, in the case they were first set in. */
  public String[] keys() {
    String[] keys = new String[entries.size()];
    int i = 0;
    for (Iterator<Entry> it = entries.values().iterator(); it.hasNext(); ) {
      keys[i++] = it.next().name;
    }
    return keys;
  }

  /** A copy with every value of every attribute. */
  public Item copy() {
    Item copy = new Item();
    copy.copyFrom(this, true);
    return copy;
  }

  /** Copies every attribute of source into this item; existing ones are kept unless overwrite. */
  public void copyFrom(Settings source, boolean overwrite) {
    String[] keys = source.keys();
    for (int i = 0; i < keys.length; i++) {
      // With overwrite false an existing attribute keeps all its values; otherwise its values are
      // replaced, not merged.
      if (!overwrite && has(keys[i])) {
        continue;
      }
      remove(keys[i]);
      String[] values = source.getValues(keys[i]);
      for (int j = 0; j < values.length; j++) {
        add(keys[i], values[j]);
      }
    }
  }

  /** This item under its Configuration name (a pushed row handed to an Authenticator). */
  public Configuration getConfiguration() {
    return this;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    String[] keys = keys();
    for (int i = 0; i < keys.length; i++) {
      // Shows only the first value of each attribute, e.g. {a=1, b=2}.
      sb.append(i == 0 ? "" : ", ").append(keys[i]).append('=').append(get(keys[i]));
    }
    return "{" + sb + "}";
  }
}

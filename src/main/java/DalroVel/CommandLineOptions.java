package DalroVel;

import java.util.Hashtable;
import java.util.Vector;

/** The options given on the command line: each name with the values given for it, in order. */
public class CommandLineOptions {
  /**
   * The values of one name keep the order they were given in; the names themselves keep no order.
   */
  private Hashtable<String, Vector<String>> values = new Hashtable<String, Vector<String>>();

  void add(String name, String value) {
    Vector<String> v = values.get(name);
    if (v == null) values.put(name, v = new Vector<String>());
    v.add(value);
  }

  public boolean isSet(String name) {
    return values.containsKey(name);
  }

  /** The last value given for the option, or def. */
  public String get(String name, String def) {
    Vector<String> v = values.get(name);
    // For an option given twice, the last value wins.
    return v == null ? def : v.lastElement();
  }

  /** Every value given for a repeatable option. */
  public Vector<String> getAll(String name) {
    Vector<String> v = values.get(name);
    // An unknown name gives a new empty list; a known one gives the held list itself.
    return v == null ? new Vector<String>() : v;
  }
}

package DalroVel;

import java.util.Vector;

/**
 * Dynamic list of strings.
 */
public class StringList {
    private Vector items;

    /**
     * Creates a new default string list.
     */
    public StringList() {
        items = new Vector();
    }

    /**
     * Gets the element at the specified index.
     *
     * @return Value at location in string
     */
    public String get(int pos) {
        // An index out of range, or an element that is null, reads as "". get never throws.
        if (pos < 0 || pos >= items.size())
            return "";
        else if (items.elementAt(pos) == null)
            return "";
        return items.elementAt(pos).toString();
    }

    /**
     * Adds an integer to the string list.
     */
    public int addInt(int val) {
        items.addElement("" + val);
        // The add methods always return 0.
        return 0;
    }

    /**
     * Adds an string to the string list.
     */
    public int add(String val) {
        items.addElement(val);
        return 0;
    }

    /**
     * Adds a prefix string to the string list.
     */
    public int addPrefix(String val, int len) {
        // len is clamped to the string length, so addPrefix("abc", 5) adds "abc". A negative len
        // throws from substring.
        if (len > val.length())
            len = val.length();
        items.addElement(val.substring(0, len));
        return 0;
    }

    /**
     * Sets the size of the list.
     */
    public int truncate(int len) {
        // Growing the list pads it with null entries, and get reads those as "".
        items.setSize(len);
        return 0;
    }

    /**
     * Sets an element at the specified index.
     */
    public int set(int pos, String val) {
        // pos must already exist (0 <= pos < size), otherwise Vector throws
        // ArrayIndexOutOfBoundsException.
        items.setElementAt(val, pos);
        return 0;
    }
    /**
     * Sets an integer element at the specified index.
     */
    public int setInt(int pos, int val) {
        items.setElementAt("" + val, pos);
        return 0;
    }

    /**
     * Returns the number of elements in the string list.
     */
    public int size() {
        return items.size();
    }

    /**
     * Clears the string list and removes all of its elements.
     */
    public void clear() {
        items.setSize(0);
    }
    /**
     * Returns the integer value of the specified element at
     * a particular location.
     */
    public int getInt(int pos) {
        int val = 0;
        try {
            // Missing or non-numeric elements give 0.
            val = Integer.parseInt(get(pos));
        } catch (Exception ex) {
        }
        return val;
    }
    /**
     * Gets the length the specified element at the given location.
     */
    public int getLength(int pos) {
        return get(pos).length();
    }

    /**
     * Finds the specified string and returns the index if found, otherwise -1
     * if not found.
     */
    public int indexOf(String val) {
        // Matching uses equals, so case matters here.
        return items.indexOf(val);
    }
 }

package DalroVel;

import java.util.Vector;

/**
 * One result row handed to a ResultFormatter: an Item whose attributes are the columns.
 */
public class ResultRow extends Item {

    /**
     * The column names in the order they were first set: those in the namespace (all when
     * namespace is null), without their "namespace:" prefix when stripPrefix.
     */
    public Vector getColumnNames(String namespace, boolean stripPrefix) {
        Vector names = new Vector();
        String[] keys = keys();
        for (int i = 0; i < keys.length; i++) {
            int colon = keys[i].indexOf(':');
            // A key without a colon has no namespace, so a non-null namespace skips it.
            String ns = colon < 0 ? null : keys[i].substring(0, colon);
            if (namespace != null && !namespace.equalsIgnoreCase(ns))
                continue;
            // When there is no colon, colon + 1 is 0, so an unprefixed key stays whole.
            names.add(stripPrefix ? keys[i].substring(colon + 1) : keys[i]);
        }
        return names;
    }

    /** The column's values; a missing column gives an empty Vector when emptyWhenMissing, else null. */
    public Vector getValues(String name, boolean emptyWhenMissing) {
        // has() is checked first, so a missing column can be told apart from one that has values.
        if (!has(name))
            return emptyWhenMissing ? new Vector() : null;
        Vector values = new Vector();
        String[] all = getValues(name);
        for (int i = 0; i < all.length; i++)
            values.add(all[i]);
        return values;
    }
}

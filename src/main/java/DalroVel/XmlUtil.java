package DalroVel;

/**
 * The text helpers, with the XML namespace comparison.
 */
public class XmlUtil extends TextUtil {
    // Namespace names are compared as plain strings; a missing one equals the empty name.
    public static boolean namespaceEquals(String a, String b) {
        // Case counts: "urn:A" and "urn:a" are different namespaces.
        return (a == null ? "" : a).equals(b == null ? "" : b);
    }
}

package DalroVel;

/**
 * A SQL collation: its name and its packed code (locale id, comparison flags and sort id).
 */
public class Collation {
    private final String name;
    /**
     * Packed into one long; its parts are not taken apart here.
     */
    private final long code;

    public Collation(String name, long code) {
        this.name = name;
        this.code = code;
    }
}

package DalroVel;

/**
 * What an output column is: the namespace of its name ("rss" for rss:title, null for a plain
 * name) and the title shown for it.
 */
class ColumnDefinition {
    String namespace;
    /**
     * Either field may be null; nothing here checks them.
     */
    String title;

    ColumnDefinition(String namespace, String title) {
        this.namespace = namespace;
        this.title = title;
    }
}

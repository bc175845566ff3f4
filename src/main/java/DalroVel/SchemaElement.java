package DalroVel;

/**
 * An element of a CSDL schema, read at the reader's current position: it keeps the name of what
 * it belongs to (the schema namespace for a type, the entity type for a navigation property, the
 * association for an end) and its own Name attribute.
 */
class SchemaElement {
    private final String ownerName;
    private final String name;

    SchemaElement(String ownerName, XmlNavigator reader) {
        this.ownerName = ownerName;
        this.name = reader.getAttribute("Name");
    }

    public String getName() {
        return name;
    }

    // The name without its namespace, e.g. "Shop.Customer" gives "Customer".
    protected static String getLocalName(String qualifiedName) {
        return qualifiedName == null ? "" : qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1);
    }
}

package DalroVel;

/**
 * A NavigationProperty of a CSDL entity type.
 */
class NavigationPropertyDef extends SchemaElement {
    NavigationPropertyDef(String entityTypeName, XmlNavigator reader) {
        // The entity type's name and the reader go unchanged to SchemaElement.
        super(entityTypeName, reader);
    }
}

package DalroVel;

/**
 * A type declared in a CSDL schema (an entity or complex type).
 */
class SchemaType extends SchemaElement {
    SchemaType(String schemaName, XmlNavigator reader) {
        super(schemaName, reader);
    }
}

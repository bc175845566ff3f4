package DalroVel;

/**
 * The SQL type messages, looked up and formatted as Localization does.
 */
public class ErrorMessages extends Localization {
    public static String unknownDataType(String typeName) {
        // The type name fills {0}.
        return format("Unknown data type: '{0}'.", typeName);
    }
}

package DalroVel;

/**
 * Helpers for the result formatters.
 */
class ScriptUtil {

    /**
     * A column name is [namespace:]name, e.g. rss:title. Empty names and names of an attribute's
     * property (holding '@', e.g. rows@next) are no columns and give null.
     */
    static ColumnDefinition getColumnDefinition(String columnName) {
        if (TextUtil.isEmpty(columnName) || columnName.indexOf('@') >= 0)
            return null;
        int colon = columnName.indexOf(':');
        return colon < 0 ? new ColumnDefinition(null, columnName)
                : new ColumnDefinition(columnName.substring(0, colon), columnName.substring(colon + 1));
    }

    /** Whether the script's parameters (tab-separated name=value entries) hold the name. */
    static boolean hasParameter(String name, ExecutionContext.Script script) {
        if (script == null || script.parameters == null)
            return false;
        for (String entry : script.parameters.split("\t")) {
            int eq = entry.indexOf('=');
            if ((eq < 0 ? entry : entry.substring(0, eq)).trim().equals(name))
                return true;
        }
        return false;
    }
}

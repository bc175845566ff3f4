/*
 * Formatter that reduces a path held in an attribute value to its directory part, and returns an
 * empty string for empty input.
 */
package DalroVel;

public class DirectoryNameAttr extends FormatterBase implements Formatter {
    @Override
    public String getInfo() {
        return "<rsb:info title='[rss:attr | " + TextUtil.getName(this) + "()]'" +
                " desc='Returns the directory name from the path represented by the attribute value.'>" +
                "<ns prefix='Path'           name='http://www.feedhub.example/formatters/path' />" +
                "<output desc='The directory name.'/>" +
                "</rsb:info>";
    }

    @Override
    public String formatValue(String value, String[] pars) throws CatalogException {
        if (TextUtil.isEmpty(value)) return "";

        try {
            return TextUtil.getDirectoryName(value);
        } catch (Exception ex) {
            // This fallback runs when the library call throws. It cuts at the later of the last
            // backslash or slash, so "a/b\c.txt" gives "a/b". A value with no separator is
            // returned whole, and a result of "." or ".." becomes empty.
            int separator = Math.max(value.lastIndexOf("\\"), value.lastIndexOf("/"));
            String retVal = value;
            if (separator >= 0)
                retVal = value.substring(0, separator);

            if (retVal.equals("..") || retVal.equals("."))
                retVal = "";

            return retVal;
        }
    }
}

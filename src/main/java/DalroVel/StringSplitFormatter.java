package DalroVel;

public class StringSplitFormatter extends BaseFormatter implements ValueFormatter
{
    public String getInfo()
    {
        return "<rsb:info title='[rss:attr | " + Util.getFormatterName(this) + "(delimiter, integer_index)]' desc='Splits the string represented by the attribute value " +
            "into tokens delimited by the first parameter and returns the token at the index specified by the second parameter; counts from the left.'>" +
            "<ns prefix=String         name=http://www.formatters.example/formatters/string />" +
            "<input name='delimiter' desc='The string used as a separator for splitting the string into tokens.' required='true' />" +
            "<input name='index' desc='The index of the token requested where the first token is at index 1.' required='true' />" +
            "<output desc='The requested token.'/>" +
            "</rsb:info>";
    }

    @Override
    public String format(String value, String[] params) throws CatalogException
    {
        if (params.length < 2)
            throw new CatalogException(Util.getFormatterName(this), "You must set two parameters.");

        // A parameter that is not a number falls back to 1, the first token; index 0 always yields
        // an empty string.
        int index = Util.toInt(params[1], 1);
        if (index == 0 || Util.isEmpty(value))
            return "";

        String delim = params[0];
        // An empty delimiter splits on a single space.
        if (Util.isEmpty(delim))
            delim = " ";

        String[] values = Util.split(value, false, delim);
        int len = values.length;

        // Valid indexes are 1..len from the left or -1..-len from the right; for 3 tokens, -1
        // picks the third and -3 the first, anything else returns "".
        if (index >= 1 && index <= len)
            index--; // the user enters a 1-based index
        else
        if (index < 0 && len + index >= 0) // negative indexes count from the end
            index = len + index;
        else
            return "";

        return values[index];
    }
}

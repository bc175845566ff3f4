/*
 * Implements QUOTENAME. It wraps a string of 1 to 128 characters in delimiters and doubles each
 * closing delimiter found inside it.
 */
package DalroVel;

public class QuoteNameAttr extends SqlFunction implements Formatter {
    @Override
    public String getInfo() {
        return "<rsb:info title='QUOTENAME(character_string [, quote_character])' " +
                "desc='Returns a valid SQL Server-delimited identifier by adding the necessary delimiters to the specified Unicode string.'>" +
                "<ns prefix=SqlString         name=http://www.feedhub.example/formatters/string />" +
                "<input name='character_string' desc='The string of Unicode character data. The string is limited to 128 characters. Inputs greater than 128 characters return null.' req='true' />" +
                "<input name='quote_character' desc='The optional single character to be used as the delimiter. Can be a single quotation mark, a left or right bracket, or a double quotation mark. If quote_character is not specified brackets are used.' />" +
                "<output desc='The quoted string.'/>" +
                "</rsb:info>";
    }

    @Override
    public String evaluate(String[] params) throws CatalogException {
        // Exactly one or two parameters are accepted. Fewer or more raise a function error.
        if (params.length < 1)
            throw FunctionErrors.create(TextUtil.getName(this), "At least one parameter is required.");

        if (params.length > 2)
            throw FunctionErrors.create(TextUtil.getName(this), "You must set two parameters.");

        // Null input, empty input or input over 128 characters returns null instead of failing.
        if (params[0] == null || params[0].length() <= 0 || params[0].length() > 128)
            return null;

        String input = params[0];
        char quote;
        // Only the first character of the second parameter is used. If that parameter is absent or
        // empty, brackets are used.
        if(params.length > 1 && params[1] != null && params[1].length() > 0)
            quote = params[1].charAt(0);
        else
            quote = ']';

        // A left bracket is mapped to the right bracket, so both choose the bracket pair. Any
        // other character both opens and closes the result.
        if(quote == '[')
            quote = ']';

        StringBuffer retBuf = new StringBuffer();

        if(quote == ']')
            retBuf.append('[');
        else
            retBuf.append(quote);

        // Only the closing character is doubled. With brackets, "a]b" becomes "[a]]b]", while "["
        // passes through unchanged.
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);

            if (ch == quote)
                retBuf.append(ch).append(ch);
            else
                retBuf.append(ch);
        }

        retBuf.append(quote);
        return retBuf.toString();
    }
}

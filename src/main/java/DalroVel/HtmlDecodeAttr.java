/*
 * Formatter that HTML-decodes an attribute value through TextUtil.htmlDecode and describes itself
 * through getInfo.
 */
package DalroVel;

public class HtmlDecodeAttr extends FormatterBase implements Formatter {
    public HtmlDecodeAttr() {
    }

    @Override
    public String getInfo() {
        return "<rsb:info title = '[rss:attr | htmldecode()]'" +
                " desc='Converts the attribute value to an HTML-decoded string.'>" +
                "<ns prefix=HTML             name=http://www.feedhub.example/formatters/html />" +
                "<output desc='The result of HTML decoding.'/>" +
                "</rsb:info>";
    }

    @Override
    public String formatValue(String value, String[] params) throws CatalogException {
        // Empty input returns an empty string without calling the decoder.
        if (TextUtil.isEmpty(value)) return "";

        return TextUtil.htmlDecode(value);
    }
}

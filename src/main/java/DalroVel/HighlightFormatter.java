/*
 * Wraps each whole-word, case-insensitive match of a keyword in a span with a yellow background,
 * and describes its single keyword input in getInfo.
 */
package DalroVel;

import java.util.regex.Matcher;

public class HighlightFormatter extends FormatterBase implements AttributeFormatter {
	public String getInfo() {
		return new StringBuilder().append("<rsb:info title='[rss:attr | ").append(Util.getName(this)).append("(keyword)]' desc='Highlights occurrences of the specified keyword for easier viewing.'>").append("<ns prefix=HTML             name=http://www.rssbus.com/formatters/html />").append("<input name='keyword' desc='The keyword to highlight.' required='true'/>").append("<output desc='The highlighted HTML string.' />").append("</rsb:info>").toString();
	}

	@Override
	public String format(String attrValue, String[] params) throws CatalogException {
		if(params.length < 1)
			throw new CatalogException(Util.getName(this), "You must set one parameter.");

		// An empty keyword returns the value unchanged, and no pattern is built.
		if(Util.isEmpty(params[0]))
			return attrValue;

		String replacement = "<span style='background-color:FFFF00'>" + params[0] + "</span>";
		// The inserted text is the keyword as given, not the matched text, so keyword "cat" turns
		// "Cat scat" into the span around "cat" followed by " scat". quoteReplacement keeps any $
		// or \ in the keyword literal.
		return attrValue.replaceAll("\\b(?i)" + Util.escapeRegex(params[0]) + "\\b", Matcher.quoteReplacement(replacement));
	}

}

/*
 * Formats an attribute value as one of two strings, chosen by whether every character in it is a
 * letter; getDocumentation describes the same arguments that evaluate reads.
 */
package DalroVel;

public class AlphaFormatter extends BaseFormatter implements Formatter {
	
	
	public String getDocumentation() {
		
		return
			new StringBuilder().append("<rsb:info title='[rss:attr | ").append(Utils.getName(this))
					.append("([ifalpha][, ifnotalpha])]' desc='Returns true (or ifalpha) if all characters in the attribute value ")
					.append("are alphabetic and there is at least one character, false (or ifnotalpha) otherwise.'>")
					.append("<ns prefix=String         name=http://www.vendor.example/formatters/string />")
					.append("<input name='ifalpha' desc='The optional value returned if the attribute value is alphabetic.' default= 'true' />")
					.append("<input name='ifnotalpha' desc='The optional value returned if the attribute value is not alphabetic.' default= 'false' />")
					.append("<output desc='The string true/false or ifalpha/ifnotalpha as described.'/>")
					.append("</rsb:info>")
					.toString();
	}
		

	@Override
	public String evaluate(String input, String[] args) 
							throws ScriptException{
					
		String ifalpha = "true";
		String ifnotalpha = "false";
		
		// args[0] replaces the true result and args[1] the false one; a null or short array keeps
		// the defaults.
		if (args != null && args.length > 0) {
			ifalpha = args[0];
		}
		if (args != null && args.length > 1) {
			ifnotalpha = args[1];
		}
		
		if (Utils.isEmpty(input)) {
			return ifnotalpha;
		}
		
		// Each UTF-16 char is tested on its own, so "abc" gives ifalpha while "ab1" returns
		// ifnotalpha at index 2.
		for (int i = 0; i < input.length(); i++) {
			
			if (!Character.isLetter(input.charAt(i))) {
				return ifnotalpha;
			}
		}
		
		return ifalpha;	
	}
}

/*
 * Picks the formatter's result by whether the incoming attribute value is null; both replacement
 * arguments are optional.
 */
package DalroVel;

public class AttributeDefault extends FormatterBase implements ValueFormatter {
   public String getInfo() {
      return "<rsb:info title='[rss:attr | def([notexists][, exists])]' desc='Checks for the existence of an attribute and returns the specified parameter value if it does not.'><ns prefix=String         name=http://www.examplesoft.example/formatters/string /><input name='notexists'    desc='The optional value to return if the attribute value does not exist.' default=''/><input name='exists' desc='The optional value to return if the original attribute exists. If not specified, the original value of the attribute is returned.'/><output desc='Returns the first parameter if the attribute does not exist, the second parameter if it does.'/></rsb:info>";
   }

   @Override
   public String format(String value, String[] args) throws CatalogException {
      // A second argument, when given, replaces any existing value; otherwise the value passes
      // through unchanged. Example: value "a" with args {"x","y"} gives "y".
      String result = args.length < 2 ? value : args[1];
      if (value == null) {
         // A null value overrides the choice above: args {"x"} gives "x", and no args gives the
         // empty string.
         result = args.length < 1 ? "" : args[0];
      }

      return result;
   }
}

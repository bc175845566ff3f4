/*
 * Script formatter that returns true only when both the piped value and its first argument parse
 * as true. Every other outcome, including an exception while parsing either side, gives false.
 */
package DalroVel;

public class AndFunction extends ScriptFormatter implements Documented {
    @Override
    public String getInfo() {
        return "<rsb:info title='[rss:attr | and(value)]' desc='Returns the AND of two values.  The values provided on each side must be 1/0, yes/no or true/false.'><ns prefix=Math             name=http://www.vendor.example/formatters/math /><input name='value' desc='The boolean value to compare by.' required='true' /><output desc='The binary AND of the two inputs.'/></rsb:info>";
    }

    @Override
    public String format(String value, String[] args) throws CatalogException {
        // Only args[0] is read and further arguments are ignored. Example: value true with args
        // {"0"} returns false.
        if (args.length < 1) {
            throw new CatalogException(Utils.nameOf(this), "You must provide one parameter.");
        }
        try {
            if (!Utils.parseBoolean(value, false)) {
                return "false";
            }
        } catch (Exception error) {
            return "false";
        }
        try {
            if (Utils.parseBoolean(args[0], false)) {
                return "true";
            }
            return "false";
        } catch (Exception error) {
            return "false";
        }
    }
}

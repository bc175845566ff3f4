package DalroVel;

public class LeapYearFormatter extends BaseFormatter implements ValueFormatter
{
    public String getInfo()
    {
        return "<rsb:info title='[rss:attr | " + Util.getFormatterName(this) + "([ifleap][, ifnotleap])]' " +
            "desc='Returns true (or ifleap) if the 4-digit year represented by the attribute value is a leap year, false (or ifnotleap) otherwise.'>" +
                "<ns prefix='Date'           name=http://www.formatters.example/formatters/date />" +
                "<input name='ifleap'    desc='The optional value returned if the attribute value is a leap year.' default='true'  />" +
                "<input name='ifnotleap' desc='The optional value returned if the attribute value is not a leap year.' default='false' />" +
                "<output desc='True (or ifleap) if the year is leap. False (or ifnotleap) otherwise.' />" +
            "</rsb:info>";
    }

    @Override
    public String format(String value, String[] params) throws CatalogException
    {
        // Missing parameters fall back to the literal strings "true" and "false", so a null or
        // short params array is accepted.
        String ifleap = params != null && params.length > 0 ? params[0] : "true";
        String ifnotleap = params != null && params.length > 1 ? params[1] : "false";

        // An empty value counts as not a leap year rather than being parsed.
        if (Util.isEmpty(value))
            return ifnotleap;

        // A year that cannot be parsed as a number is treated as year 1.
        return DateUtil.isLeapYear(Util.toInt(value, 1)) ? ifleap : ifnotleap;
    }
}

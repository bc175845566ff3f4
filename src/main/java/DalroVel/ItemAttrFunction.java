/*
 * Turns an attribute reference into its single value. More than one value, or a missing value,
 * raises an rsb:evaluation error.
 */
package DalroVel;

class ItemAttrFunction implements Formatter {
    @Override
    public String format(String[] value, String[] params)
            throws CatalogException {

        if(value.length > 1)
            throw
                    EvaluationErrors.create("rsb:evaluation", "Trying to access an array as a value. Please use name# to get the count, or name#1 to reference a value.");

        // A null first entry counts as missing, just like an empty array.
        if(value.length > 0 && value[0] != null)
            return value[0];
        else
            throw
                    EvaluationErrors.create("rsb:evaluation", "Trying to access the value of an attribute that does not exist.");
    }

    @Override
    public String getInfo() {
        return "<rsb:info title='[item.attr]' descr='Gets the value of the attribute specified.'/>";
    }
}

/*
 * Script function EXPR that compiles its first parameter as an expression and evaluates it against
 * the remaining parameters. Compiled forms are cached per instance, keyed by the exact expression
 * text, so repeated calls with the same text compile only once.
 */
package DalroVel;

import java.util.Hashtable;

public class ExprFunction extends ScriptFunction implements Documented {
    /**
     * Only successful compilations are stored, so an expression that fails to compile is compiled
     * again on every call.
     */
    private Hashtable<String, CompiledExpression> compiledCache = new Hashtable();

    @Override
    public String getInfo() {
        return "<rsb:info title='EXPR ( expression )' desc='Evaluates the expression.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/string /><input name='expression' desc='The expression. Operators allowed are +, -, *, /, ==, !=, >, <, >=, and <=.' required='true' /><output desc='The value of the expression.' xs:type='string'/></rsb:info>";
    }

    @Override
    public String evaluate(String[] paramValues) throws CatalogException {
        if (paramValues.length < 1) {
            throw ErrorFactory.create("EXPR", "You must set one parameter.", new Object[0]);
        }
        String expression = paramValues[0];
        CompiledExpression compiledExpression = null;
        if (this.compiledCache.containsKey(expression)) {
            compiledExpression = this.compiledCache.get(expression);
        } else {
            try {
                compiledExpression = CompiledExpression.compile(expression);
                this.compiledCache.put(expression, compiledExpression);
            } catch (Exception e) {
                throw new CatalogException("EXPR", Utils.errorMessage(e));
            }
        }
        // Example: parameters {expr, "3", "4"} give args {"3", "4"}; with only one parameter, args
        // is empty.
        String[] args = new String[paramValues.length - 1];
        System.arraycopy(paramValues, 1, args, 0, paramValues.length - 1);
        try {
            return compiledExpression.evaluate(args);
        } catch (ExpressionException e) {
            throw new CatalogException("EXPR", Utils.errorMessage(e));
        }
    }
}

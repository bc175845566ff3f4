package DalroVel;

/**
 * Writes a script's results to the response in one format: configure before the first row, then
 * one writeResult per row (or writeError), then close.
 */
public interface ResultFormatter {
    void configure(ExecutionContext ce) throws ScriptException;

    void writeResult(ExecutionContext ce, ResultRow row) throws ScriptException;

    /**
     * Written in place of rows, in the same output format.
     */
    void writeError(ExecutionContext ce, ScriptException error) throws ScriptException;

    /**
     * Called last, after the rows or the error.
     */
    void close(ExecutionContext ce) throws ScriptException;
}

package DalroVel;

public class ConnectionTester {

    /**
     * Sets the "result" output to "true" or "false". It throws only when failwitherror is set, or
     * when releasing a registered connection fails.
     */
    public static void test(ConnectionRegistry registry, OperationContext schemaContext, String connectionId)
            throws CatalogException {
        Exception e = null;
        boolean failWithError = false;
        String result = "false";
        Connection con = null;
        boolean useSisterInstead = false;

        try {
            failWithError = Convert.toBoolean(schemaContext.getInput("failwitherror"));
            if (connectionId != null && connectionId.length() > 0) {
                con = ConnectionFactory.fromId(connectionId);
                registry.register(con);
                con.acquire();
                // Only a connection built from an id is registered and acquired, so only that one
                // is released in the finally block.
                useSisterInstead = true;
            } else {
                con = ConnectionFactory.fromContext(schemaContext);
            }
            con.connect();
            result = "true";
        } catch (Exception ex) {
            if (failWithError)
                throw new CatalogException("testconnection", ex.getMessage());
        } finally {
            // The output is written even when the connection fails, so callers always get a result
            // attribute.
            schemaContext.setOutputAttribute("result", result);
            if (con != null)
                schemaContext.getOutput().setAttribute("data:connection", con.describe(false));
            try {
                if (useSisterInstead && con != null)
                    con.release();
            } catch (Exception rex) {
                // A release failure is kept and thrown after the outputs are set, so it does not
                // replace an exception already on its way out.
                e = rex;
            }
        }
        if (e != null)
            throw new CatalogException("testconnection", e.getMessage());
    }
}

/*
 * Tests whether a connection can be opened and writes "true" or "false" to the "result" output
 * attribute. A non-empty connection string builds, registers and acquires the connection;
 * otherwise the connection is built from the context. Failures are swallowed unless the
 * failwitherror input converts to true. A failure to release a registered connection is thrown
 * only after the outputs are set.
 */
package DalroVel;

public class ConnectionTester {

    public static void test(ConnectionRegistry registry, OperationContext context, String connectionString)
            throws CatalogException {
        Exception releaseError = null;
        boolean failWithError = false;
        String result = "false";
        Connection con = null;
        boolean registered = false;

        try {
            failWithError = Convert.toBoolean(context.getInput("failwitherror"));
            if (connectionString != null && connectionString.length() > 0) {
                con = ConnectionFactory.fromConnectionString(connectionString);
                registry.register(con);
                con.acquire();
                // Only a connection built from a connection string is registered and acquired, so
                // only that one is released in the finally block.
                registered = true;
            } else {
                con = ConnectionFactory.fromContext(context);
            }
            con.connect();
            result = "true";
        } catch (Exception ex) {
            if (failWithError)
                throw new CatalogException("testconnection", ex.getMessage());
        } finally {
            // This runs on success and on failure, so result stays "false" whenever connect or an
            // earlier step threw.
            context.setOutputAttribute("result", result);
            if (con != null)
                context.getOutput().setAttribute("data:connection", con.describe(false));
            // If the catch block already threw, that exception propagates and a release error
            // stored here is not rethrown.
            try {
                if (registered && con != null)
                    con.release();
            } catch (Exception rex) {
                releaseError = rex;
            }
        }
        if (releaseError != null)
            throw new CatalogException("testconnection", releaseError.getMessage());
    }
}

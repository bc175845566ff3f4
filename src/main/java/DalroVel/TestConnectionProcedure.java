package DalroVel;

/**
 * Checks whether or not the connection parameter provided is actually establishing a connection.
 */
public class TestConnectionProcedure
    extends ProcedureBase
    implements Procedure {


    /**
     * Return a description of this stored procedure in an rsb:info tag.
     *
     * @return A rsb:info description of this stored procedure and parameters.
     */
    public String getDescription() 
    {
    	// This rsb:info text describes the inputs and output that callers of the procedure see.
    	return "<rsb:info desc='Tests the connection string parameter by attempting to establish a connection.'>"+
		    		"<input name='connection' desc='The connection string to connect to the data source. "+
		    		"This syntax of the connection string is same as the SQL syntax.' req='true' source='provider_conn'/>"+
		    		"<input name=failwitherror desc='Whether or not the operation should throw an exception if attempt to connect fails.' def='true'/>"+
		    		"<output name='result' desc='True or False to indicate if the connection attempt succeded or failed.'/>"+
    			"</rsb:info>";
    }


    /**
     * Executes the stored procedure.
     *
     * It will check the connection parameter to ensure that it is possible to get
     * a connection using the connection string provided.
     *
     *
     * @param context The context used to execute the stored procedure.
     * @throws ScriptException An error occurred during the stored procedure.
     */
    public void execute(ProcedureContext context)
        throws ScriptException {
        // The connection string is passed on unchecked; ConnectionTester makes the attempt and
        // reports the result.
        String connectionString = context.getInput("connection");
        ConnectionTester.test(this, context, connectionString);
    }
}

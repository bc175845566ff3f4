/*
 * Retrieves a user's followers in two stages. First a GET to the follower-IDs endpoint returns an
 * aggregated JSON result, which is fed back through handleResult to fill userIds and nextPage.
 * Then optional GETs to the user-lookup endpoint send those IDs in comma-joined batches of up to
 * 100. The mode field tells handleResult which stage a result row belongs to, so it must be set
 * before each tryExecute. Looked-up rows are pushed as outputs from handleResult, and IDs that are
 * not looked up are pushed afterwards by lookupUsers with the same nextpage value.
 */
package DalroVel;

import java.util.Hashtable;

/**
 * Object for the Twitter User Followers operation.
 */
public class FollowersOperation extends TwitterConnector implements Operation, Describable, ResultHandler {
    private static int MODE_IDS = 0;
    private static int MODE_LOOKUP = 1;
    /**
     * Set to MODE_IDS before the IDs request and to MODE_LOOKUP before each lookup request;
     * handleResult branches on it.
     */
    private int mode = MODE_IDS;
    private String nextPage = null; 
    /**
     * Starts as a single empty string, so if the IDs result carries no ids value, the later loops
     * build no batch and push no output, because empty entries are skipped.
     */
    private String[] userIds = { "" };

    /**
     * Executes the followers operation used to retrieve a list of followers of a user.
     */
    public void execute(OperationContext context) throws CatalogException {
    	// Stored first because fetchFollowerIds and lookupUsers read their inputs and push their
    	// outputs through this field.
    	settings = context;
    	
    	Response resp = new Response(settings.getConnection());
    	try {
    		
    		fetchFollowerIds(resp);
    		
    	}
        catch(Exception e) {
            // Any failure is rethrown as an OperationError carrying its message, and the finally
            // block still closes the response.
            throw new OperationError(StringUtils.errorMessage(e));
        }
        finally {
            if(!resp.isClosed()) {
                resp.close();
            }
        }        
       
    }
    
    private void fetchFollowerIds(Response resp) throws CatalogException {    	
        authenticate();   
        String url = "https://api.twitter.com/1.1/followers/ids.json";
        // this operation not supported with app-only authentication and needs screen_name or user_id
        if (StringUtils.isEmpty(settings.getInput("user_id")) 
            && StringUtils.isEmpty(settings.getInput("screen_name"))
            && (StringUtils.isEmpty(settings.getInput("token")) || StringUtils.isEmpty(settings.getInput("secret_key")))) {
            // Thrown only when neither user_id nor screen_name is given and at least one of token
            // or secret_key is empty.
            throw Errors.create("User Followers", 
                    "Either a screen name or user Id must be specified to call this operation with app-only authentication.", new Object[] { });
        }               
        Hashtable params = new Hashtable();
        // The page size defaults to 5000 and a limit input can only lower it: a limit of 200 gives
        // a count of 200, while 0, a negative value or 8000 keep 5000.
        int count = 5000;
        if (!StringUtils.isEmpty(settings.getInput("limit"))) {
        	int limit = StringUtils.toInt(settings.getInput("limit"));
        	if (limit > 0 && limit < count) {
        		count = limit;
        	}
        }
        params.put("count", "" + count); // max is 5000
        if (!StringUtils.isEmpty(settings.getInput("user_id"))) {
        	params.put("user_id", settings.getInput("user_id"));
        }
        if (!StringUtils.isEmpty(settings.getInput("screen_name"))) {
        	params.put("screen_name", settings.getInput("screen_name"));
        }
        if (!StringUtils.isEmpty(settings.getInput("nextpagetoken"))) {
        	params.put("cursor", settings.getInput("nextpagetoken"));
	    }
        else {
        	// Without a next-page token the cursor is -1, which asks for the first page.
        	params.put("cursor", "-1");
        }
		mode = MODE_IDS;
        // executeAggregated is given this object as its result handler, so handleResult runs in
        // IDs mode here and fills userIds and nextPage before lookupUsers reads them.
        if (tryExecute(resp, "GET", url, params)) {
        	executeAggregated(resp.getContent(), "/json", this);            
        	lookupUsers(resp);
        }
    }
    
    private void lookupUsers(Response resp) throws CatalogException {        
        int len = userIds.length;
	    // A next page of "0" or the text "null" becomes an empty string, and every pushed nextpage
	    // output then carries that value.
	    if (nextPage.equals("0") || nextPage.equals("null")) {
	    	nextPage = "";
	    }
	    boolean lookupUserInfo = false;
	    if (!StringUtils.isEmpty(settings.getInput("lookupusers"))) {
	    	// Accepts true or t in any case, or 1.
	    	if (settings.getInput("lookupusers").toLowerCase().equals("true") || settings.getInput("lookupusers").toLowerCase().equals("t") || settings.getInput("lookupusers").equals("1")) {
	    		lookupUserInfo = true;
	    	}
	    }
	    int maxUserLookup = 100;
	    if (lookupUserInfo && !StringUtils.isEmpty(settings.getInput("maxuserlookup"))) {
	    	try {
	    		// resultsreturned is parsed first; if either input is not a valid integer, the
	    		// catch falls back to 100 and lookup stays enabled.
	    		int resultsReturned = Integer.parseInt(settings.getInput("resultsreturned")); // must be set here
	    		maxUserLookup = Integer.parseInt(settings.getInput("maxuserlookup"));
	    		// A value below 1 means the 5000 maximum. Otherwise, when resultsReturned already
	    		// reaches the limit, for example 100 against 100, no lookups are made and every ID
	    		// is returned as-is.
	    		if (maxUserLookup < 1) {
	    			maxUserLookup = 5000; // maximum limit
	    		}
				else if (resultsReturned >= maxUserLookup) {
	    			lookupUserInfo = false;
		    	}
	    	}
	    	catch (Exception ex) {
	    		maxUserLookup = 100; // default limit is 100
	    	}
	    }
	    // There is one batch slot per 100 users: a maxUserLookup of 250 gives (249 / 100) + 1 = 3
	    // slots, and 5000 gives 50.
	    String[] batches = new String[((maxUserLookup - 1) / 100) + 1];
        String[] returnFollowers = new String[len];
	    // split the IDs into lookup batches of 100 and IDs returned as-is
	    for (int i = 1; i <= len; i++) {
 	       // With a 1-based i, IDs 1 to 100 go to batch 0 and IDs 101 to 200 go to batch 1. With
 	       // 300 IDs and a limit of 250, IDs 251 to 300 land in returnFollowers instead.
 	       if (lookupUserInfo && i <= maxUserLookup) {
 	    	   // if the parameter resultsReturned was set manually to avoid a particular limit, 
 	    	   // could still end up returning extra users here if further IDs are passed than limit
 	    	   int cycle = (i - 1) / 100;
 	    	   if (StringUtils.isEmpty(batches[cycle])) {
 	    		   batches[cycle] = userIds[i - 1];
 	    	   }
 	    	   else {
 	    		   batches[cycle] += "," + userIds[i - 1];
 	    	   }
 	       }
 	       else {
 	    	   // Each ID keeps its own index, and the slots left empty by batched IDs are skipped
 	    	   // by the final loop.
 	    	   returnFollowers[i-1] = userIds[i -1];
 	       }
	    }
	    // lookup data on the users by ID if necessary
	    String url = "https://api.twitter.com/1.1/users/lookup.json";
	    for (int i = 0; i < batches.length; i++) { 	    
	    	if (!StringUtils.isEmpty(batches[i])) {
		    	Hashtable params = new Hashtable();
		    	params.put("user_id", batches[i]);	
				// Switching the mode makes handleResult push each row of this lookup result as an
				// output instead of overwriting userIds.
				mode = MODE_LOOKUP;
		    	if (tryExecute(resp, "GET", url, params)) {
		    		executeAggregated(resp.getContent(), "/json", this);
		    	}    
	    	}
	    }
	    // for remaining userIds not looked up for info, just return them as-is
	    for (int i = 0; i < returnFollowers.length; i++) { 	    
	       if (!StringUtils.isEmpty(returnFollowers[i])) {
		    	// Plain IDs are emitted after all looked-up users, with the id and user_id outputs
		    	// set to the same value.
		    	settings.setOutput("nextpage", nextPage);
		    	settings.setOutput("id", returnFollowers[i]);
		    	settings.setOutput("user_id", returnFollowers[i]); // set output
		    	settings.pushOutput();
	       }
	    }
    }
    
    /**
     * Gets a description of the Twitter followers operation used to retrieve a list of followers of a user.
     *
     */
    public String getDescription() {
        // Builds the info markup for the operation's inputs and outputs, placing the shared
        // authInputs, connectionInputs and userOutputs fragments between the operation-specific
        // entries.
        StringBuffer sb = new StringBuffer();
        sb.append("<rsb:info desc='");
        sb.append("Retrieves a list of followers of the authenticated user.");
        sb.append("'>"); 
    	sb.append(authInputs);
        sb.append("<input name='user_id' desc='The ID of the user to return results for. Helpful for distinguishing when a valid user ID is also a valid screen name.' />");
        sb.append("<input name='screen_name' desc='The screen name of the user to return results for. Helpful for distinguishing when a valid screen name is also a user ID.' />");
        sb.append("<input name='nextpagetoken' desc='Breaks the results into pages.' />");
        sb.append("<input name='maxuserlookup' desc='The maximum number of users to lookup. Each lookup operation is an extra request to Twitter and can get 100 users at a maximum per request.' default='100' />");
        sb.append("<input name='lookupusers' desc=\"Specifies whether or not to perform an additional request to lookup user information. Normally only Id's will be returned, but additional requests can be made to Twitter to retrieve user data.\" default='false' />");
        sb.append("<input name='resultsreturned' desc='Number of results already returned - for use with maxuserlookup.' default='0' />");
        sb.append(connectionInputs);
        sb.append(userOutputs(""));
        sb.append("<output name='user_id' desc='Id of the user.' />");
        sb.append("</rsb:info>");
        return sb.toString();
    }      
    
    /**
     * Handles the result data from the operation.  
     *
     * @param ctx
     * @exception CatalogException
     */
    public void handleResult(OperationContext ctx) throws CatalogException {
        if (mode == MODE_IDS) {
            if (!StringUtils.isEmpty(ctx.getResult().get("ids"))) {
                // ids is a comma-separated string; userIds is replaced only when it is non-empty,
                // while nextPage is overwritten on every call.
                userIds = StringUtils.split(ctx.getResult().get("ids"), ",");
            }
            nextPage = ctx.getResult().get("nextpage");
        }
        else if (mode == MODE_LOOKUP) {
        	// Each looked-up user row is emitted with the current nextPage and with its id as
        	// user_id.
        	ctx.setOutput("nextpage", nextPage);
        	ctx.setOutput("user_id", ctx.getResult().get("id"));
            ctx.pushOutput();
        }
    }
}

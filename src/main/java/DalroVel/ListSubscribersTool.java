/*
 * Lists the subscribers of one list through the Twitter API's lists/subscribers endpoint and
 * writes each returned user as a result row. execute stores the caller's settings, which
 * listSubscribers then reads to build the GET query after authenticating, and getDocumentation
 * describes those same inputs.
 */
package DalroVel;

import java.util.Hashtable;

public class ListSubscribersTool extends TwitterConnector implements Operation {

	
	public void execute(OperationSettings context) throws ScriptException {
		
		// Must be set before listSubscribers runs, since every query value is read from it.
		settings = context;
		ResultWriter output = new ResultWriter(settings.getOutput());
		
		// Any failure is rethrown as an OperationException carrying its message, and the writer is
		// closed in every case unless it is already closed.
		try {
			listSubscribers(output);
		} catch (Exception ex) {
			throw new OperationException(Utils.getMessage(ex));
		} finally {
			if (!output.isClosed()) {
				output.close();
			}
		}
	}
			
	
	private void listSubscribers(ResultWriter output)
										throws ScriptException {
		
		// Authentication runs before any parameters are built or the request is sent.
		authenticate();
			
		String uri = "https://api.twitter.com/1.1/lists/subscribers.json";
		String listId = settings.get("list_id");
		Hashtable params = new Hashtable();
		
		if (!Utils.isEmpty(listId)) {
			params.put("list_id", listId);
		}
		if (!Utils.isEmpty(settings.get("slug"))) {
			params.put("slug", settings.get("slug"));
		}
		if (!Utils.isEmpty(settings.get("owner_screen_name"))) {
			params.put("owner_screen_name", settings.get("owner_screen_name"));
		}
		// The owner_user_id setting is sent under the name owner_id; empty settings are left out
		// of the query.
		if (!Utils.isEmpty(settings.get("owner_user_id"))) {
			params.put("owner_id", settings.get("owner_user_id"));
		}
		// nextpagetoken is sent as cursor; without it the cursor is -1, which the documentation
		// gives as the start of paging.
		if (!Utils.isEmpty(settings.get("nextpagetoken"))) {
			params.put("cursor", settings.get("nextpagetoken"));
		} else {		
			params.put("cursor", "-1");
		}
		if (!Utils.isEmpty(settings.get("include_entities"))) {
			params.put("include_entities", settings.get("include_entities"));
		}
		if (!Utils.isEmpty(settings.get("skip_status"))) {
			params.put("skip_status", settings.get("skip_status"));
		}
		
		// A true result from tryExecute means the request succeeded; each user under "/json/users"
		// becomes a row.
		if (tryExecute(output, "GET", uri, params)) {
			executeAggregated(output.getResponse(), "/json/users");
		}		
	}
	
				
	public String getDocumentation() {
		
		StringBuffer out = new StringBuffer();
		// Input names listed here must match the setting names that listSubscribers reads.
		out.append("<rsb:info desc='Retrieves all the subscribers for a specified list. Returns 20 records per page.'>");
		out.append(authInputs);
		out.append("<input name='list_id' desc='The numerical id of the list. Either the list_id or slug/owner must be specified.' />");
		out.append("<input name='slug' desc='You can identify a list by its slug instead of its numerical id. You must also specify the owner if specifying the slug.' />");
		out.append("<input name='owner_screen_name' desc='The screen name of the user who owns the list being requested by a slug.' />");
		out.append("<input name='owner_user_id' desc='The user ID of the user who owns the list being requested by a slug.' />");
		out.append("<input name='nextpagetoken' desc=\"A universal token representing the next page of results. In this instance we use cursor. This breaks the results into pages. A single page contains 20 lists. Provide a value of -1 to begin paging. Provide values as returned in the response body's next_cursor and previous_cursor attributes to page back and forth in the list.\" />");
		out.append("<input name='include_entities' desc='When set to either true, t or 1, each tweet will include a node called entities.' />");
		out.append("<input name='skip_status' desc='When set to either true, t or 1 statuses will not be included in the returned user objects.' />");
		out.append(connectionInputs);
		out.append(userOutputs(""));
		out.append("</rsb:info>");
		
		return out.toString();
	}
}

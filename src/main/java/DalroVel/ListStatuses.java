/*
 * Fetches the tweets of a list from the Twitter API and emits them as rows. execute stores the
 * context in the inherited settings field and opens an HttpSession on its connection.
 * executeRequest then authenticates, maps the operation's inputs to query parameters and sends a
 * GET. The session is closed afterward whatever the outcome. Each row gets a nextpage value that,
 * passed back as nextpagetoken, continues paging toward older tweets.
 */
package DalroVel;

import java.util.Hashtable;

public class ListStatuses extends TwitterConnector implements Operation, RowHandler {

	/**
	 * settings must be assigned before executeRequest, which reads every input through it.
	 */
	public void execute(OperationContext context) throws CatalogException {
		// Initialize state
		this.settings = context;
		HttpSession session = new HttpSession(settings.getConnection());
		try {
			executeRequest(session);
		} catch (Exception e) {
			// Any failure, including a CatalogException from the request, is rethrown as an
			// OperationException carrying Util.describe's text.
			throw new OperationException(Util.describe(e));
		} finally {
			// The closed check avoids closing a session that is already closed.
			if (!session.isClosed())
				session.close();
		}
	}

	private void executeRequest(HttpSession session) throws CatalogException {
		String url;
		String method;

		// Authenticate
		authenticate();

		url = "https://api.twitter.com/1.1/lists/statuses.json";
		method = "GET";

		// Set the request parameters:
		Hashtable parameters = new Hashtable();

		// Inputs that are empty are left out of the request entirely. owner_user_id is sent under
		// the name owner_id.
		if (!Util.isEmpty(settings.getInput("list_id")))
			parameters.put("list_id", settings.getInput("list_id"));

		if (!Util.isEmpty(settings.getInput("slug")))
			parameters.put("slug", settings.getInput("slug"));

		if (!Util.isEmpty(settings.getInput("owner_user_id")))
			parameters.put("owner_id", settings.getInput("owner_user_id"));

		if (!Util.isEmpty(settings.getInput("owner_screen_name")))
			parameters.put("owner_screen_name", settings.getInput("owner_screen_name"));

		if (!Util.isEmpty(settings.getInput("min_id")))
			parameters.put("since_id", settings.getInput("min_id"));

		// nextpagetoken takes precedence, so when it is set any max_id input is ignored for this
		// request.
		if (!Util.isEmpty(settings.getInput("nextpagetoken")))
			parameters.put("max_id", settings.getInput("nextpagetoken"));
		else if (!Util.isEmpty(settings.getInput("max_id")))
			parameters.put("max_id", settings.getInput("max_id"));

		// Only the exact string "true" adds these three flags; "false", "TRUE" or any other value
		// omits the parameter.
		if (settings.getInput("trim_user").equals("true"))
			parameters.put("trim_user", settings.getInput("trim_user"));

		if (settings.getInput("include_retweets").equals("true"))
			parameters.put("include_rts", settings.getInput("include_retweets"));

		String includeEntities = settings.getInput("include_entities");
		if (includeEntities.equals("true"))
			parameters.put("include_entities", includeEntities);

		// The count is fixed and does not depend on any input.
		parameters.put("count", "400");

		// Rows are produced only when tryExecute returns true. The response is processed at path
		// "/json" with this instance as the handler argument.
		if (tryExecute(session, method, url, parameters))
			executeAggregated(session.getResponse(), "/json", this);
	}

	public String getInfo() {
		StringBuffer buf = new StringBuffer();
		buf.append("<rsb:info desc='Shows mentions of a user in status updates / tweets.'>");
		// authInputs and connectionInputs add the shared input descriptions around the
		// list-specific ones.
		buf.append(this.authInputs);

		buf.append("<input name='list_id' desc='The numerical id of the list.'/>");
		buf.append("<input name='slug' desc='An alternative to the id when specifying a list. If using the slug, either the owner_id or owner_screen_name must also be input.' />");
		buf.append("<input name='owner_user_id' desc='An alternative to the id when specifying a list. Must be used with a slug.' />");
		buf.append("<input name='owner_screen_name' desc='An alternative to the id when specifying a list. Must be used with a slug.' />");
		buf.append("<input name='min_id' desc='Returns results with an ID greater than (that is, more recent than) the specified ID. There are limits to the number of Tweets which can be accessed through the API.' />");
		buf.append("<input name='max_id' desc='Returns results with an ID less than (that is, older than) or equal to the specified ID.' />");
		buf.append("<input name='trim_user' desc='When set to true, each tweet returned in a timeline will include a user object including only the status authors numerical ID. Default false.' values='true,false' default='false' />");
		buf.append("<input name='include_retweets' desc='When set to true, the timeline will contain native retweets (if they exist) in addition to the standard stream of tweets. The output format of retweeted tweets is identical to the representation you see in home_timeline. Default false.' values='true,false' default='false' />");
		buf.append("<input name='include_entities' desc='When set to true, each tweet will include a node called \"entities,\". This node offers a variety of metadata about the tweet in a discreet structure, including: user_mentions, urls, and hashtags.' values='true,false' default='false' />");

		buf.append(TwitterConnector.connectionInputs);

		// statusOutputs with an empty argument supplies the output attribute descriptions.
		buf.append(statusOutputs(""));
		buf.append("</rsb:info>");
		return buf.toString();
	}

	// The next page starts just below the id of the current tweet
	public void handleRow(OperationContext context) throws CatalogException {
		// If id is "1000", nextpage becomes "999". Sent back as nextpagetoken, that becomes
		// max_id=999, so the next request starts below this tweet. The attribute is set before
		// pushItem so that it is part of the pushed item.
		context.getCurrentItem().setAttribute("nextpage", "" + (Util.parseLong(context.getCurrentItem().getAttribute("id"), 0L) - 1L));
		context.pushItem();
	}
}

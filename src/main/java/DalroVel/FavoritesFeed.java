/*
 * Connector operation that fetches a user's favorite tweets from the Twitter favorites endpoint
 * and pushes each returned item back to the caller. execute stores the request as settings, builds
 * a client from its connection info and calls fetchFavorites. It closes the client afterwards if
 * it is still open. fetchFavorites authenticates, turns the inputs into query parameters and
 * passes the JSON response to executeAggregated with this object as listener, so onItem runs once
 * per item.
 */
package DalroVel;

import java.util.Hashtable;

public class FavoritesFeed extends TwitterConnector implements ConnectorOperation, ItemListener {

    public void execute(OperationContext request) throws CatalogException {
        this.settings = request;
        TwitterClient twitter = new TwitterClient(settings.getConnectionInfo());
        try {
            fetchFavorites(twitter);
        } catch (Exception e) {
            // Any exception here, CatalogException included, is rethrown as an OperationException
            // carrying a described message.
            throw new OperationException(TextUtil.describe(e));
        } finally {
            if (!twitter.isClosed()) {
                twitter.close();
            }
        }
    }

    private void fetchFavorites(TwitterClient twitter) throws CatalogException {
        authenticate();

        String url = "https://api.twitter.com/1.1/favorites/list.json";
        Hashtable params = new Hashtable();
        if (!TextUtil.isEmpty(settings.getInput("min_id")))
            params.put("since_id", settings.getInput("min_id"));

        // nextpagetoken takes priority over max_id because it carries the paging position computed
        // in onItem. max_id is sent only when no token is given.
        if (!TextUtil.isEmpty(settings.getInput("nextpagetoken"))) {
            params.put("max_id", settings.getInput("nextpagetoken"));
        } else if (!TextUtil.isEmpty(settings.getInput("max_id")))
            params.put("max_id", settings.getInput("max_id"));

        if (!TextUtil.isEmpty(settings.getInput("user_id")))
            params.put("user_id", settings.getInput("user_id"));
        if (!TextUtil.isEmpty(settings.getInput("screen_name")))
            params.put("screen_name", settings.getInput("screen_name"));

        // The parameter is sent only when the input is exactly "true". Any other value leaves it
        // out of the request.
        if (!TextUtil.isEmpty(settings.getInput("include_entities")) && settings.getInput("include_entities").equals("true"))
            params.put("include_entities", settings.getInput("include_entities"));

        // The page size is fixed at 200 whatever the inputs say.
        params.put("count", "200");
        // When tryExecute returns false, nothing is parsed and no items are pushed.
        if (tryExecute(twitter, "GET", url, params)) // GET the favorites list.
            executeAggregated(twitter.getResponseStream(), "/json", this);
    }

    public String getInfo() {
        StringBuffer s = new StringBuffer();
        s.append("<rsb:info desc='Retrieves the favorites for a given user or the authenticated user if none is specified.'>");
        s.append(this.authInputs);
        s.append("<input name='min_id' desc='Returns results with an ID greater than (that is, more recent than) the specified ID.' />");
        s.append("<input name='max_id' desc='Returns results with an ID less than (that is, older than) or equal to the specified ID.' />");
        s.append("<input name='user_id' desc='The id of the user to return results for.' />");
        s.append("<input name='screen_name' desc='The screen name of the user to return results for.' />");
        s.append("<input name='nextpagetoken' desc='A universal token representing the next page of results. In this instance we use max_id.' />");
        s.append("<input name='include_entities' desc='When set to true, each tweet will include a node called \"entities,\". This node offers a variety of metadata about the tweet in a discreet structure, including: user_mentions, urls, and hashtags.' values='true,false' default='false' />");
        s.append(TwitterConnector.connectionInputs);

        s.append(entityOutputs(""));
        s.append(statusOutputs(""));
        s.append(userOutputs("from_user_"));
        s.append(placeOutputs("place_"));
        s.append("</rsb:info>");
        return s.toString();
    }

    public void onItem(OperationContext entry) throws CatalogException {
        // The next-page token is the item's id minus one, because max_id is inclusive and the next
        // page must start just below this item. For example, id 1000 gives nextpage 999. An
        // unparsable id falls back to 0, which gives -1.
        entry.getItem().setAttribute("nextpage", ("" + (TextUtil.toLong(entry.getItem().getAttribute("id"), 0L) - 1L)));
        entry.pushItem();
    }
}

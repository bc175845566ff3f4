package DalroVel;

import java.util.Hashtable;

/**
 * The users a user follows (the authenticated user by default): a page of friend ids, then their
 * details by lookup; the friends cursor is each row's nextpage.
 */
public class UserFollowing extends TwitterRestOperation {
   /**
    * The friends cursor of the last ids page; every row of that page reports it as nextpage.
    */
   private String nextCursor = "";

   protected String request(Hashtable params) throws CatalogException {
      put(params, "user_id", "user_id");
      put(params, "screen_name", "screen_name");
      putCursor(params);
      // The page size is also how many ids the single lookup call below receives.
      params.put("count", "100");
      return "https://api.twitter.com/1.1/friends/ids.json";
   }

   protected void respond(String json) throws CatalogException {
      JsonDocument doc = new JsonDocument();
      doc.parse(json);
      // "[12, 34]" becomes "12,34", the comma list the lookup takes.
      String ids = getJsonString("/json/ids", doc).replaceAll("[\\[\\] ]", "");
      // Read before the lookup runs, since handleRow stamps it on each looked-up row.
      nextCursor = getJsonString("/json/next_cursor", doc);
      // An empty page ends here: no lookup and no rows.
      if (TextUtil.isEmpty(ids)) {
         return;
      }
      HttpTransfer http = new HttpTransfer(settings.getConnection());
      Hashtable lookup = new Hashtable();
      lookup.put("user_id", ids);
      if (tryExecute(http, "GET", "https://api.twitter.com/1.1/users/lookup.json", lookup)) {
         executeAggregated(http.getResponse(), "/json", this);
      }
   }

   public void handleRow(OperationContext context) throws CatalogException {
      // Copies the lookup's "id" to "user_id", the name the input uses.
      context.getCurrentItem().set("user_id", context.getCurrentItem().get("id"));
      context.getCurrentItem().set("nextpage", nextCursor);
      super.handleRow(context);
   }

   public String getInfo() {
      return info("Lists the users a user follows.", "");
   }
}

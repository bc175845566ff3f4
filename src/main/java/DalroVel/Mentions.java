package DalroVel;

import java.util.Hashtable;

/** Lists the tweets that mention the authenticated user. */
public class Mentions extends TwitterRestOperation.Timeline {
   protected String request(Hashtable params) throws CatalogException {
      // Pages by tweet id, with "200" handed to putIdPaging.
      putIdPaging(params, "200");
      return "https://api.twitter.com/1.1/statuses/mentions_timeline.json";
   }

   public String getInfo() {
      return info("Lists the tweets that mention the authenticated user.", "");
   }
}

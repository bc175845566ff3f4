package DalroVel;

import java.util.Hashtable;

/** Lists the retweets of a tweet by its id. */
public class RetweetsById extends TwitterRestOperation {
   protected String request(Hashtable params) throws CatalogException {
      params.put("count", "100");
      return "https://api.twitter.com/1.1/statuses/retweets/" + TwitterConnector.urlEncode(required("id")) + ".json";
   }

   public String getInfo() {
      return info("Lists the retweets of a tweet by its id.", "");
   }
}

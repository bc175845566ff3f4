package DalroVel;

import java.util.Hashtable;

/** Lists the tweets of the authenticated user that others retweeted. */
public class RetweetsOfMe extends TwitterRestOperation.Timeline {
   protected String request(Hashtable params) throws CatalogException {
      putIdPaging(params, "100");
      return "https://api.twitter.com/1.1/statuses/retweets_of_me.json";
   }

   public String getInfo() {
      return info("Lists the tweets of the authenticated user that others retweeted.", "");
   }
}

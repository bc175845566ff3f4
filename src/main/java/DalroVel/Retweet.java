package DalroVel;

import java.util.Hashtable;

/** Retweets a tweet by its id. */
public class Retweet extends TwitterRestOperation {
   public Retweet() {
      method = "POST";
   }

   protected String request(Hashtable params) throws CatalogException {
      return "https://api.twitter.com/1.1/statuses/retweet/" + TwitterConnector.urlEncode(required("id")) + ".json";
   }

   public String getInfo() {
      return info("Retweets a tweet by its id.", "");
   }
}

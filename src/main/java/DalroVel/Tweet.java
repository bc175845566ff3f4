package DalroVel;

import java.util.Hashtable;

/** Shows tweets by their ids (comma-separated). */
public class Tweet extends TwitterRestOperation {
   protected String request(Hashtable params) throws CatalogException {
      // Several ids go in this one comma-separated value, such as "1,2".
      params.put("id", required("id"));
      return "https://api.twitter.com/1.1/statuses/lookup.json";
   }

   public String getInfo() {
      return info("Shows tweets by their ids (comma-separated).", "");
   }
}

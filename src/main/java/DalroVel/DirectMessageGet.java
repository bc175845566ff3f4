package DalroVel;

import java.util.Hashtable;

/** Shows one direct message by its id. */
public class DirectMessageGet extends TwitterRestOperation {
   protected String request(Hashtable params) throws CatalogException {
      // Only the id is added; the request keeps the default method.
      params.put("id", required("id"));
      return "https://api.twitter.com/1.1/direct_messages/show.json";
   }

   public String getInfo() {
      return info("Shows one direct message by its id.", "");
   }
}

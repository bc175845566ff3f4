package DalroVel;

import java.util.Hashtable;

/** Shows one tweet by its id. */
public class StatusShow extends TwitterRestOperation {
   protected String request(Hashtable params) throws CatalogException {
      // The id goes as a request parameter, not in the path.
      params.put("id", required("id"));
      return "https://api.twitter.com/1.1/statuses/show.json";
   }

   public String getInfo() {
      return info("Shows one tweet by its id.", "");
   }
}

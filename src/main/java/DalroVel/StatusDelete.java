package DalroVel;

import java.util.Hashtable;

/** Deletes a tweet of the authenticated user by its id. */
public class StatusDelete extends TwitterRestOperation {
   public StatusDelete() {
      method = "POST";
   }

   protected String request(Hashtable params) throws CatalogException {
      // The id is URL-encoded into the path itself and sent by POST.
      return "https://api.twitter.com/1.1/statuses/destroy/" + TwitterConnector.urlEncode(required("id")) + ".json";
   }

   public String getInfo() {
      return info("Deletes a tweet of the authenticated user by its id.", "");
   }
}

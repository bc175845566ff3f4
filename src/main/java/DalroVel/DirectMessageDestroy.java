package DalroVel;

import java.util.Hashtable;

/** Deletes a direct message of the authenticated user by its id. */
public class DirectMessageDestroy extends TwitterRestOperation {
   public DirectMessageDestroy() {
      // Deleting changes state, so the request is sent as POST.
      method = "POST";
   }

   protected String request(Hashtable params) throws CatalogException {
      // Only the id is added here.
      params.put("id", required("id"));
      return "https://api.twitter.com/1.1/direct_messages/destroy.json";
   }

   public String getInfo() {
      return info("Deletes a direct message of the authenticated user by its id.", "");
   }
}

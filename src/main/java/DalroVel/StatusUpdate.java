package DalroVel;

import java.util.Hashtable;

/** Posts a tweet, optionally in reply to another. */
public class StatusUpdate extends TwitterRestOperation {
   public StatusUpdate() {
      method = "POST";
   }

   protected String request(Hashtable params) throws CatalogException {
      // The required text input is sent under the name status.
      params.put("status", required("text"));
      put(params, "in_reply_to_status_id", "in_reply_to_status_id");
      put(params, "place_id", "place_id");
      return "https://api.twitter.com/1.1/statuses/update.json";
   }

   public String getInfo() {
      return info("Posts a tweet, optionally in reply to another.", "");
   }
}

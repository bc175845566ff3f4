package DalroVel;

import java.util.Hashtable;

/** Sends a direct message to a user by id or screen name. */
public class DirectMessageSend extends TwitterRestOperation {
   public DirectMessageSend() {
      method = "POST";
   }

   protected String request(Hashtable params) throws CatalogException {
      // The text is required, and the recipient is filled in by the put calls below.
      params.put("text", required("text"));
      put(params, "user_id", "recipient_id");
      put(params, "screen_name", "recipient_screen_name");
      put(params, "user_id", "user_id");
      put(params, "screen_name", "screen_name");
      return "https://api.twitter.com/1.1/direct_messages/new.json";
   }

   public String getInfo() {
      return info("Sends a direct message to a user by id or screen name.", "");
   }
}

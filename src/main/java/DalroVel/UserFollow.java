package DalroVel;

import java.util.Hashtable;

/** Follows a user by id or screen name. */
public class UserFollow extends TwitterRestOperation {
   public UserFollow() {
      // Following a user changes account state, so the request is sent as a POST.
      method = "POST";
   }

   protected String request(Hashtable params) throws CatalogException {
      put(params, "user_id", "user_id");
      put(params, "screen_name", "screen_name");
      return "https://api.twitter.com/1.1/friendships/create.json";
   }

   public String getInfo() {
      return info("Follows a user by id or screen name.", "");
   }
}

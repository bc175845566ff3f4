package DalroVel;

import java.util.Hashtable;

/** Stops following a user by id or screen name. */
public class UserUnfollow extends TwitterRestOperation {
   public UserUnfollow() {
      // Set at construction, so every unfollow request goes out as POST.
      method = "POST";
   }

   protected String request(Hashtable params) throws CatalogException {
      put(params, "user_id", "user_id");
      put(params, "screen_name", "screen_name");
      return "https://api.twitter.com/1.1/friendships/destroy.json";
   }

   public String getInfo() {
      return info("Stops following a user by id or screen name.", "");
   }
}

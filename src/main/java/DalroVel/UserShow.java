package DalroVel;

import java.util.Hashtable;

/** Shows one user by id or screen name. */
public class UserShow extends TwitterRestOperation {
   /**
    * Either input identifies the user; both are forwarded as given.
    */
   protected String request(Hashtable params) throws CatalogException {
      put(params, "user_id", "user_id");
      put(params, "screen_name", "screen_name");
      return "https://api.twitter.com/1.1/users/show.json";
   }

   public String getInfo() {
      return info("Shows one user by id or screen name.", "");
   }
}

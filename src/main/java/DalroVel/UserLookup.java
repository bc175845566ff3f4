package DalroVel;

import java.util.Hashtable;

/** Shows users by ids or screen names (comma-separated). */
public class UserLookup extends TwitterRestOperation {
   /**
    * Both inputs go out as given, so each may hold a comma-separated list.
    */
   protected String request(Hashtable params) throws CatalogException {
      put(params, "user_id", "user_id");
      put(params, "screen_name", "screen_name");
      return "https://api.twitter.com/1.1/users/lookup.json";
   }

   public String getInfo() {
      return info("Shows users by ids or screen names (comma-separated).", "");
   }
}

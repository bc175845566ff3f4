package DalroVel;

import java.util.Hashtable;

/** Lists the lists a user owns or subscribes to (the subscriber, else the authenticated user). */
public class ListAll extends TwitterRestOperation {
   protected String request(Hashtable params) throws CatalogException {
      // No cursor is put and no rowPath set here, unlike ListMembers and ListMemberships.
      put(params, "user_id", "subscriber_id");
      put(params, "screen_name", "subscriber_screen_name");
      return "https://api.twitter.com/1.1/lists/list.json";
   }

   public String getInfo() {
      return info("Lists the lists a user owns or subscribes to (the subscriber, else the authenticated user).", "");
   }
}

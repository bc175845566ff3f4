package DalroVel;

import java.util.Hashtable;

/** Lists the members of a list by id, or by slug and owner. */
public class ListMembers extends TwitterRestOperation {
   public ListMembers() {
      // Rows are the elements of the users array of the reply.
      rowPath = "/json/users";
   }

   protected String request(Hashtable params) throws CatalogException {
      put(params, "list_id", "list_id");
      put(params, "slug", "slug");
      put(params, "owner_id", "owner_user_id");
      put(params, "owner_screen_name", "owner_screen_name");
      // The cursor follows the list filters; a list is named by list_id, or by slug with an owner.
      putCursor(params);
      return "https://api.twitter.com/1.1/lists/members.json";
   }

   public String getInfo() {
      return info("Lists the members of a list by id, or by slug and owner.", "");
   }
}

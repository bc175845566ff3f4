package DalroVel;

import java.util.Hashtable;

/** Shows one list by id, or by slug and owner. */
public class ListShow extends TwitterRestOperation {
   protected String request(Hashtable params) throws CatalogException {
      // Two inputs, id and list_id, map to the same list_id parameter.
      put(params, "list_id", "id");
      put(params, "list_id", "list_id");
      put(params, "slug", "slug");
      put(params, "owner_id", "owner_user_id");
      put(params, "owner_screen_name", "owner_screen_name");
      return "https://api.twitter.com/1.1/lists/show.json";
   }

   public String getInfo() {
      return info("Shows one list by id, or by slug and owner.", "");
   }
}

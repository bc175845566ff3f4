package DalroVel;

import java.util.Hashtable;

/** Lists the lists a user is a member of. */
public class ListMemberships extends TwitterRestOperation {
   public ListMemberships() {
      // Rows are the elements of the lists array of the reply.
      rowPath = "/json/lists";
   }

   protected String request(Hashtable params) throws CatalogException {
      // The member inputs fill the user parameters of the query.
      put(params, "user_id", "member_id");
      put(params, "screen_name", "member_screen_name");
      putCursor(params);
      return "https://api.twitter.com/1.1/lists/memberships.json";
   }

   public String getInfo() {
      return info("Lists the lists a user is a member of.", "");
   }
}

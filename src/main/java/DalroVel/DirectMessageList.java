package DalroVel;

import java.util.Hashtable;

/** Lists the direct messages the authenticated user received. */
public class DirectMessageList extends TwitterRestOperation.Timeline {
   /**
    * Same paging as DirectMessageSent; only the URL differs.
    */
   protected String request(Hashtable params) throws CatalogException {
      putIdPaging(params, "200");
      return "https://api.twitter.com/1.1/direct_messages.json";
   }

   public String getInfo() {
      return info("Lists the direct messages the authenticated user received.", "");
   }
}

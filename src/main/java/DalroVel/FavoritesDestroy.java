package DalroVel;

import java.util.Hashtable;

/** Removes a tweet from the favorites by its id. */
public class FavoritesDestroy extends TwitterRestOperation {
   public FavoritesDestroy() {
      method = "POST";
   }

   protected String request(Hashtable params) throws CatalogException {
      // Only the id is added here; removing a favorite changes state, so the request is POST.
      params.put("id", required("id"));
      return "https://api.twitter.com/1.1/favorites/destroy.json";
   }

   public String getInfo() {
      return info("Removes a tweet from the favorites by its id.", "");
   }
}

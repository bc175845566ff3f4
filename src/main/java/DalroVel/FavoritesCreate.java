package DalroVel;

import java.util.Hashtable;

/** Favorites a tweet by its id. */
public class FavoritesCreate extends TwitterRestOperation {
   public FavoritesCreate() {
      // Favoriting changes state, so the request is sent as POST.
      method = "POST";
   }

   protected String request(Hashtable params) throws CatalogException {
      params.put("id", required("id"));
      return "https://api.twitter.com/1.1/favorites/create.json";
   }

   public String getInfo() {
      return info("Favorites a tweet by its id.", "");
   }
}

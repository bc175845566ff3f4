package DalroVel;

import java.util.Hashtable;

/** Searches places by coordinates, IP address or name. */
public class GeoSearch extends TwitterRestOperation {
   public GeoSearch() {
      rowPath = "/json/result/places";
   }

   protected String request(Hashtable params) throws CatalogException {
      // Every parameter here is optional and is passed under its own input name, unlike
      // GeoReverseGeocode, which requires lat and long.
      String[] names = {"lat", "long", "query", "ip", "granularity", "accuracy", "max_results", "contained_within"};
      for (int i = 0; i < names.length; i++) {
         put(params, names[i], names[i]);
      }
      return "https://api.twitter.com/1.1/geo/search.json";
   }

   public String getInfo() {
      return info("Searches places by coordinates, IP address or name.", "");
   }
}

package DalroVel;

import java.util.Hashtable;

/** Finds the places near coordinates. */
public class GeoReverseGeocode extends TwitterRestOperation {
   public GeoReverseGeocode() {
      rowPath = "/json/result/places";
   }

   protected String request(Hashtable params) throws CatalogException {
      // lat and long go through required, unlike the optional filters below, which go through put.
      params.put("lat", required("lat"));
      params.put("long", required("long"));
      put(params, "accuracy", "accuracy");
      put(params, "granularity", "granularity");
      put(params, "max_results", "max_results");
      return "https://api.twitter.com/1.1/geo/reverse_geocode.json";
   }

   public String getInfo() {
      return info("Finds the places near coordinates.", "");
   }
}

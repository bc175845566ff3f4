package DalroVel;

import java.util.Hashtable;

/** Searches tweets by search terms. */
public class SearchTweets extends TwitterRestOperation.Timeline {
   public SearchTweets() {
      rowPath = "/json/statuses";
   }

   protected String request(Hashtable params) throws CatalogException {
      params.put("q", required("searchterms"));
      putIdPaging(params, "100");
      put(params, "result_type", "result_type");
      put(params, "geocode", "geocode");
      return "https://api.twitter.com/1.1/search/tweets.json";
   }

   public String getInfo() {
      return info("Searches tweets by search terms.", "");
   }
}

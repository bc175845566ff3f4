package DalroVel;

import java.util.Hashtable;

/** Lists the tweets of the authenticated user and the users they follow. */
public class HomeTimeline extends TwitterRestOperation.Timeline {
   protected String request(Hashtable params) throws CatalogException {
      putIdPaging(params, "200");
      // Retweets are dropped only for "false" in any case; any other value sends no include_rts.
      if ("false".equalsIgnoreCase(settings.getInput("include_retweets"))) params.put("include_rts", "false");
      return "https://api.twitter.com/1.1/statuses/home_timeline.json";
   }

   public String getInfo() {
      return info("Lists the tweets of the authenticated user and the users they follow.", "");
   }
}

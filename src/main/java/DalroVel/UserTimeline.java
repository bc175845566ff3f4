package DalroVel;

import java.util.Hashtable;

/** Lists the tweets of a user by id or screen name. */
public class UserTimeline extends TwitterRestOperation.Timeline {
   protected String request(Hashtable params) throws CatalogException {
      put(params, "user_id", "user_id");
      put(params, "screen_name", "screen_name");
      putIdPaging(params, "200");
      // Only the text "false", in any case, sends include_rts=false; any other value leaves the
      // parameter out.
      if ("false".equalsIgnoreCase(settings.getInput("include_retweets"))) params.put("include_rts", "false");
      return "https://api.twitter.com/1.1/statuses/user_timeline.json";
   }

   public String getInfo() {
      return info("Lists the tweets of a user by id or screen name.", "");
   }
}

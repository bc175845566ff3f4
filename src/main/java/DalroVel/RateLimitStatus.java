package DalroVel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.TimeZone;

/**
 * The rate limits of the API requests made (optionally of some resource families): one row per
 * request with its limit, remaining requests and reset time.
 */
public class RateLimitStatus extends TwitterRestOperation {

   protected String request(Hashtable params) throws CatalogException {
      put(params, "resources", "resources");
      return "https://api.twitter.com/1.1/application/rate_limit_status.json";
   }

   protected void respond(String json) throws CatalogException {
      JsonDocument doc = new JsonDocument();
      doc.parse(json);
      JsonElement resources = JsonDocument.find(doc.getRoot(), "/json/resources");
      // A missing or non-object resources node fails the whole call instead of giving no rows.
      if (resources == null || !resources.isJsonObject()) {
         throw new OperationException("The rate limit status has no resources.");
      }
      // The pattern prints a literal "+00:00", which is correct only because the zone is set to
      // UTC next.
      SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'");
      iso.setTimeZone(TimeZone.getTimeZone("UTC"));
      for (Map.Entry<String, JsonElement> family : resources.getAsJsonObject().entrySet()) {
         // Each family must be an object of requests; getAsJsonObject throws on anything else.
         for (Map.Entry<String, JsonElement> request : family.getValue().getAsJsonObject().entrySet()) {
            JsonObject limit = request.getValue().getAsJsonObject();
            long reset = limit.get("reset").getAsLong();
            settings.setOutput("api_request", request.getKey());
            settings.setOutput("limit", limit.get("limit").getAsString());
            settings.setOutput("remaining_requests", limit.get("remaining").getAsString());
            // reset is taken as seconds, so 60 gives "1970-01-01T00:01:00+00:00".
            settings.setOutput("reset_time", iso.format(new Date(reset * 1000)));
            settings.setOutput("reset_time_seconds", "" + reset);
            // pushOutput ends one row; the five outputs above are set again for each request.
            settings.pushOutput();
         }
      }
   }

   public String getInfo() {
      return info("Gets the remaining requests of each API request in this rate limit window.", "");
   }
}

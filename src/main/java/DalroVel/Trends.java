package DalroVel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Hashtable;

/**
 * The trending topics of a place: by its WOEID, else the trend location closest to the latitude
 * and longitude (by default those of the table, New York).
 */
public class Trends extends TwitterRestOperation {
   private String woeid = "";
   private String country = "";
   private String countryCode = "";

   protected String request(Hashtable params) throws CatalogException {
      // With a woeid, no lookup is made, and country and countrycode keep their earlier values,
      // which are empty at first.
      woeid = settings.getInput("woeid");
      if (TextUtil.isEmpty(woeid)) {
         HttpTransfer http = new HttpTransfer(settings.getConnection());
         Hashtable near = new Hashtable();
         near.put("lat", TextUtil.ifEmpty(settings.getInput("latitude"), "40.7142"));
         near.put("long", TextUtil.ifEmpty(settings.getInput("longitude"), "-74.0064"));
         tryExecute(http, "GET", "https://api.twitter.com/1.1/trends/closest.json", near);
         JsonDocument doc = new JsonDocument();
         doc.parse(http.getResponse());
         // [1] is the first entry of the answer, the closest trend location.
         woeid = getJsonString("/json/[1]/woeid", doc);
         country = getJsonString("/json/[1]/country", doc);
         countryCode = getJsonString("/json/[1]/countryCode", doc);
      }
      params.put("id", woeid);
      return "https://api.twitter.com/1.1/trends/place.json";
   }

   protected void respond(String json) throws CatalogException {
      JsonDocument doc = new JsonDocument();
      doc.parse(json);
      JsonElement trends = JsonDocument.find(doc.getRoot(), "/json/[1]/trends");
      String asOf = getJsonString("/json/[1]/as_of", doc);
      // Without a trends array, no rows are output.
      for (int i = 0; trends != null && i < trends.getAsJsonArray().size(); i++) {
         JsonObject t = trends.getAsJsonArray().get(i).getAsJsonObject();
         // The id pairs place and topic: woeid 1 and topic Rain give "1:Rain".
         settings.setOutput("id", woeid + ":" + t.get("name").getAsString());
         settings.setOutput("date", asOf);
         settings.setOutput("topic", t.get("name").getAsString());
         settings.setOutput("woeid", woeid);
         settings.setOutput("country", country);
         // A countryCode read as the text "null" is output as empty.
         settings.setOutput("countrycode", "null".equals(countryCode) ? "" : countryCode);
         // These echo the inputs, so they stay empty when the default coordinates were used.
         settings.setOutput("latitude", settings.getInput("latitude"));
         settings.setOutput("longitude", settings.getInput("longitude"));
         settings.setOutput("search_terms", text(t, "query"));
         settings.setOutput("url", text(t, "url"));
         settings.setOutput("events", text(t, "events"));
         settings.setOutput("promoted_content", text(t, "promoted_content"));
         settings.pushOutput();
      }
   }

   private static String text(JsonObject o, String name) {
      // A missing field or a JSON null gives "".
      return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
   }

   public String getInfo() {
      return info("Lists the trending topics of a place.", "");
   }
}

package DalroVel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns one JSON response into rows: one row per element at the row path (an object there is one
 * row). Scalars are flattened to "_"-joined names (user.screen_name becomes user_screen_name),
 * arrays of scalars are joined with commas, each aggregate path of the name map is written whole
 * (XML or JSON text) under its mapped name, each screen name gets its profile URL beside it, and
 * the next-page values are copied into each row.
 * Each row then goes to the handler, or is pushed when there is none.
 */
public class AggregatePager {
   public static final int DEFAULT_MODE = 0;

   private final OperationSettings settings;
   private Hashtable nameMap = new Hashtable();
   private String format = "JSON";
   private int mode = DEFAULT_MODE;
   private ResponseHandler handler = null;

   public AggregatePager(OperationSettings settings) {
      this.settings = settings;
   }

   public void setNameMap(Hashtable nameMap) { this.nameMap = nameMap; }
   public void setFormat(String format) { this.format = format; }
   public void setMode(int mode) { this.mode = mode; }
   public void setResponseHandler(ResponseHandler handler) { this.handler = handler; }

   /**
    * @param json the response text
    * @param nextPage JSON path -> row attribute of the paging values
    * @param rowPath path of the rows, e.g. "/json" or "/json/users"
    * @param lowerCase whether flattened names are lowercased
    */
   public void run(String json, Hashtable nextPage, String rowPath, boolean lowerCase) throws CatalogException {
      // Rows are all built before the first is handed on, so a JSON or path error emits no row at
      // all.
      for (Map<String, String> row : rows(json, nextPage, rowPath, lowerCase)) {
         Item item = settings.getCurrentItem();
         // The current item is reused for every row, and clearing it keeps one row's attributes
         // out of the next.
         item.clear();
         for (Map.Entry<String, String> e : row.entrySet()) item.setAttribute(e.getKey(), e.getValue());
         // The handler or pushItem must take the row before the next pass clears the item.
         if (handler != null) handler.handleResponse((OperationContext) settings);
         else settings.pushItem();
      }
   }

   List<Map<String, String>> rows(String json, Hashtable nextPage, String rowPath, boolean lowerCase) throws CatalogException {
      JsonDocument doc = new JsonDocument();
      doc.parse(json);
      if (doc.getRoot() == null) throw new CatalogException("json:parse", "The response is not JSON.");
      Map<String, String> paging = new LinkedHashMap<String, String>();
      if (nextPage != null) {
         for (Enumeration en = nextPage.keys(); en.hasMoreElements(); ) {
            String path = (String) en.nextElement();
            JsonElement v = JsonDocument.find(doc.getRoot(), path);
            // A missing or JSON-null paging value adds no attribute; an object or array is kept as
            // JSON text.
            if (v != null && !v.isJsonNull()) paging.put((String) nextPage.get(path), text(v));
         }
      }
      List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
      JsonElement at = JsonDocument.find(doc.getRoot(), rowPath);
      List<JsonElement> elements = new ArrayList<JsonElement>();
      // An array gives one row per element and any other value gives one row; a missing or null
      // path gives none.
      if (at != null && at.isJsonArray()) {
         for (JsonElement e : at.getAsJsonArray()) elements.add(e);
      } else if (at != null && !at.isJsonNull()) {
         elements.add(at);
      }
      for (JsonElement e : elements) {
         Map<String, String> row = new LinkedHashMap<String, String>();
         flatten(e, "", rowPath, row, lowerCase);
         // The user's page on Twitter beside each screen name (user_screen_name: user_profile_url).
         for (String name : new ArrayList<String>(row.keySet())) {
            // 11 is the length of "screen_name": user_screen_name gives user_profile_url, and
            // screen_name alone gives profile_url.
            if (name.equals("screen_name") || name.endsWith("_screen_name")) {
               row.put(name.substring(0, name.length() - 11) + "profile_url", "https://twitter.com/" + row.get(name));
            }
         }
         // Paging values go in last, so they replace any flattened field of the same name.
         row.putAll(paging);
         rows.add(row);
      }
      return rows;
   }

   private void flatten(JsonElement e, String name, String path, Map<String, String> row, boolean lowerCase) {
      // The row element itself (empty name) is never taken whole, even when the row path is in the
      // name map.
      if (!name.equals("") && nameMap.containsKey(path)) {
         String mapped = (String) nameMap.get(path);
         // In XML the element is named after the last path step: /json/entities gives
         // <entities>...</entities>.
         row.put(lowerCase ? mapped.toLowerCase() : mapped, "XML".equalsIgnoreCase(format) ? xml(path.substring(path.lastIndexOf('/') + 1), e) : e.toString());
         return;
      }
      if (e.isJsonObject()) {
         for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            // Only the name is lowercased; the path keeps the JSON's own case, so name map keys
            // must match it.
            String key = lowerCase ? m.getKey().toLowerCase() : m.getKey();
            flatten(m.getValue(), name.equals("") ? key : name + "_" + key, path + "/" + m.getKey(), row, lowerCase);
         }
      } else if (e.isJsonArray()) {
         StringBuffer sb = new StringBuffer();
         for (JsonElement v : e.getAsJsonArray()) {
            // A single object or array inside makes the whole array drop out of the row.
            if (!v.isJsonPrimitive()) return;
            if (sb.length() > 0) sb.append(',');
            sb.append(text(v));
         }
         row.put(name, sb.toString());
      } else if (e.isJsonPrimitive()) {
         // A scalar at the row path itself is stored as "value".
         row.put(name.equals("") ? "value" : name, text(e));
      }
   }

   private static String text(JsonElement v) {
      return v.isJsonPrimitive() ? v.getAsString() : v.toString();
   }

   /** The element as XML: an object's members become child elements, an array repeats the element. */
   private static String xml(String name, JsonElement e) {
      StringBuffer sb = new StringBuffer();
      if (e.isJsonArray()) {
         for (JsonElement v : e.getAsJsonArray()) sb.append(xml(name, v));
         return sb.toString();
      }
      sb.append('<').append(name).append('>');
      if (e.isJsonObject()) {
         for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) sb.append(xml(m.getKey(), m.getValue()));
      } else if (e.isJsonPrimitive()) {
         // & is escaped first so the ampersands of &lt; and &gt; are not escaped again.
         sb.append(e.getAsString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
      }
      sb.append("</").append(name).append('>');
      return sb.toString();
   }
}

package DalroVel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A parsed JSON text addressed by paths: "/json" is the root, a name selects an object member and
 * "[n]" the n-th (1-based) array element, e.g. "/json/errors/[1]/message". Text that is not JSON
 * leaves the document empty, so no path is found.
 */
public class JsonDocument {
   private JsonElement root = null;
   private JsonElement current = null;
   private boolean buildTree = true;

   public void reset() {
      root = null;
      current = null;
   }

   public void setBuildTree(boolean buildTree) {
      this.buildTree = buildTree;
   }

   public void parse(String text) {
      try {
         // Any parse failure leaves root null rather than throwing.
         root = JsonParser.parseString(text == null ? "" : text);
      } catch (RuntimeException e) {
         root = null;
      }
      // A new parse moves the selection back to the root.
      current = root;
   }

   public JsonElement getRoot() {
      return root;
   }

   /** The element at the path, or null when there is none. */
   public static JsonElement find(JsonElement root, String path) {
      if (root == null || path == null || !(path.equals("/json") || path.startsWith("/json/"))) return null;
      JsonElement e = root;
      // Drops the "/json" prefix; the empty parts left, like the one before the first slash, are
      // skipped, so "/json" alone gives the root.
      String[] parts = path.substring(5).split("/");
      for (int i = 0; i < parts.length; i++) {
         String p = parts[i];
         if (p.length() == 0) continue;
         if (p.startsWith("[") && p.endsWith("]")) {
            if (!e.isJsonArray()) return null;
            JsonArray a = e.getAsJsonArray();
            // An index TextUtil.toInt cannot read takes the fallback 0, which misses like "[0]";
            // "[1]" is the first element.
            int n = TextUtil.toInt(p.substring(1, p.length() - 1), 0);
            if (n < 1 || n > a.size()) return null;
            e = a.get(n - 1);
         } else {
            if (!e.isJsonObject()) return null;
            JsonObject o = e.getAsJsonObject();
            // A member whose value is JSON null still exists, so its path is found.
            if (!o.has(p)) return null;
            e = o.get(p);
         }
      }
      return e;
   }

   public boolean hasXPath(String path) {
      return find(root, path) != null;
   }

   public void setXPath(String path) throws CatalogException {
      JsonElement e = find(root, path);
      if (e == null) throw new CatalogException("json:xpath", "The path '" + path + "' was not found.");
      current = e;
   }

   /** The JSON text of the selected value: strings keep their quotes. */
   public String getValue() {
      // No selection gives an empty string; a JSON null gives the text null.
      return current == null ? "" : current.toString();
   }
}

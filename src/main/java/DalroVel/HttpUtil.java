package DalroVel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Helpers of remote feed calls. */
public class HttpUtil {

   /** The parameters as a form body, name=value pairs joined by '&'; repeated names repeat. */
   public static String encodeParams(RequestParams params) throws CatalogException {
      StringBuffer sb = new StringBuffer();
      String[] names = params.keys();
      try {
         for (int i = 0; i < names.length; i++) {
            String[] values = params.getValues(names[i]);
            for (int j = 0; j < values.length; j++) {
               // The separator goes before every pair except the first, so there is no leading or
               // trailing '&'.
               if (sb.length() > 0) sb.append('&');
               sb.append(URLEncoder.encode(names[i], "UTF-8")).append('=').append(URLEncoder.encode(values[j], "UTF-8"));
            }
         }
      } catch (UnsupportedEncodingException e) {
         throw new CatalogException("http", e.getMessage());
      }
      return sb.toString();
   }

   /** The number, or 0 when the text is not one. */
   public static int parseInt(String text) {
      // Null, blank or non-numeric text gives 0; spaces are trimmed first.
      return TextUtil.toInt(text == null ? "" : text.trim(), 0);
   }

   /** Lowercases scheme and host and drops a trailing '/', so one URL matches however written. */
   public static String normalizeUrl(String url) {
      if (url == null) return "";
      int start = url.indexOf("://");
      int end = start < 0 ? -1 : url.indexOf('/', start + 3);
      String head = end < 0 ? url : url.substring(0, end);
      String rest = end < 0 ? "" : url.substring(end);
      if (rest.endsWith("/")) rest = rest.substring(0, rest.length() - 1);
      return head.toLowerCase() + rest;
   }
}

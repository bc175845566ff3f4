package DalroVel;

import java.util.Hashtable;

/**
 * A request for a remote feed: its parameters (sent as a form body by a non-GET call), per-URL
 * options keyed by normalized URL ("" for all), the proxy or firewall, and, once fetched, the
 * response.
 */
public class RemoteRequest {
   /**
    * A raw Hashtable; "" holds the options for every URL.
    */
   public Hashtable feedOptions = new Hashtable();
   public ProxySettings proxySettings = new ProxySettings();
   public ResponseHolder response = null;
   private final Item params = new Item();

   public RequestParams getParams() {
      // Hands out this same Item, so a caller's changes stay on the request.
      return params;
   }
}

package DalroVel;

/** Events of an HttpConnection request. */
public interface HttpEventListener {
   void onConnected(int statusCode, String statusText);
   void onConnectionStatus(String key, int result, String errorMsg);
   void onDisconnected(int statusCode, String statusText);
   void onError(int statusCode, String statusText);
   void onHeader(String name, String value);
   /**
    * stop is a one-element array; setting stop[0] to true keeps HttpConnection from following the
    * redirect.
    */
   void onRedirect(String location, boolean[] stop);
   void onSetCookie(String header, String name, String value, String path, String domain, boolean secure);
   void onStatus(String key, int result, String errorMsg);
}

package DalroVel;

/** The HTTP class (HttpConnection) under the name TwitterConnector uses. */
public class HttpTransfer extends HttpRequestor {
   /**
    * Null settings leave the HttpConnection defaults in place.
    */
   public HttpTransfer(ConnectionSettings settings) {
      super(settings);
   }
}

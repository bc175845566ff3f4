package DalroVel;

/** The HTTP class (HttpConnection) under the name TwitterOAuth uses. */
public class HttpRequestor extends HttpConnection {
   /**
    * With null settings, every HttpConnection default stays.
    */
   public HttpRequestor(ConnectionSettings settings) {
      super(settings);
   }
}

package DalroVel;

/** The HTTP class (HttpConnection) under the name ListStatuses uses. */
public class HttpSession extends HttpTransfer {
   /**
    * Null settings keep the HttpConnection defaults.
    */
   public HttpSession(ConnectionSettings settings) {
      super(settings);
   }
}

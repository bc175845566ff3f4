package DalroVel;

/** The HTTP class (HttpConnection) under the name ListSubscribersTool uses. */
public class ResultWriter extends HttpTransfer {
   public ResultWriter(ConnectionSettings settings) {
      // Only passes the settings on to HttpTransfer.
      super(settings);
   }
}

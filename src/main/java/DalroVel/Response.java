package DalroVel;

/** The HTTP class (HttpConnection) under the name FollowersOperation uses. */
public class Response extends HttpTransfer {
   public Response(ConnectionSettings settings) {
      // Only passes the settings on to HttpTransfer.
      super(settings);
   }
}

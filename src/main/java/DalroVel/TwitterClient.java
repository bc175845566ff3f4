package DalroVel;

/** The HTTP class (HttpConnection) under the name FavoritesFeed uses. */
public class TwitterClient extends HttpTransfer {
   /**
    * Adds nothing to HttpTransfer; the settings pass through unchanged.
    */
   public TwitterClient(ConnectionSettings settings) {
      super(settings);
   }
}

package DalroVel;

/** Request header names of remote feed calls. */
public class HeaderNames {
   /** Names the feed a request is made for. */
   public static final String FEED_HEADER = "X-Feed-Name";
}

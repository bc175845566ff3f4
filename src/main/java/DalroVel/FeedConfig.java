package DalroVel;

/**
 * Per-URL options of a remote feed request; -1 (or null) leaves the connection's default.
 */
public class FeedConfig {
   public String feedHeaderValue;
   public String accept;
   public String referer;
   public int followRedirects = -1;
   public String httpMethod;
   public String otherHeaders;
   public int timeout = -1;
   public String proxyServer;
   /**
    * The proxy port defaults to 80, not -1, so a port is always given.
    */
   public int proxyPort = 80;
   public int proxyAuthScheme = -1;
   public String proxyUser;
   public String proxyPassword;
   /**
    * Defaults to 0 rather than -1.
    */
   public int proxySsl = 0;
}

package DalroVel;

/**
 * The HTTP proxy of a connection: auto-detected, or a host and port with an optional user and
 * password sent by scheme (0 BASIC, 1 DIGEST, 3 none, 4 NTLM) and an SSL mode (0 auto, 1 always,
 * 2 never, 3 tunnel).
 */
public class HttpProxySettings {
   private boolean autoDetect = false;
   private String host = "";
   /**
    * 80 is the default; HttpConnection also uses 80 when the port is 0 or less.
    */
   private int port = 80;
   private String user = "";
   private String password = "";
   /**
    * HttpConnection sends BASIC credentials only for scheme 0, and answers a DIGEST challenge only
    * for scheme 1.
    */
   private int authScheme = 0;
   private int sslMode = 0;

   public void setAutoDetect(boolean autoDetect) { this.autoDetect = autoDetect; }
   public boolean getAutoDetect() { return autoDetect; }
   public void setHost(String host) { this.host = host; }
   public String getHost() { return host; }
   public void setPort(int port) { this.port = port; }
   public int getPort() { return port; }
   public void setUser(String user) { this.user = user; }
   public String getUser() { return user; }
   public void setPassword(String password) { this.password = password; }
   public String getPassword() { return password; }
   public void setAuthScheme(int authScheme) { this.authScheme = authScheme; }
   public int getAuthScheme() { return authScheme; }
   public void setSslMode(int sslMode) { this.sslMode = sslMode; }
}

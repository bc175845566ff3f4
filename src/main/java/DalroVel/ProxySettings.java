package DalroVel;

/**
 * The proxy or firewall of a remote request as given (text): autoDetect ("false" turns detection
 * off), host, port, user, password, authScheme (basic, digest, ntlm or 0/1/4), sslMode (auto,
 * always, never, tunnel) and type (null or "http" for a proxy; tunnel, socks4, socks5 for a firewall).
 */
public class ProxySettings {
   /**
    * Every value is kept as text; even the port is not parsed here.
    */
   public String autoDetect;
   public String host;
   public String port;
   public String user;
   public String password;
   public String authScheme;
   public String sslMode;
   public String type;
}

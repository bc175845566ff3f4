package DalroVel;

/**
 * The firewall of a connection: type 1 TUNNEL (HTTP CONNECT), 2 SOCKS4, 3 SOCKS5, 0 none; host,
 * port, user and password, or auto-detected.
 */
public class FirewallSettings {
   private boolean autoDetect = false;
   /**
    * 0 none, 1 tunnel, 2 SOCKS4, 3 SOCKS5. Other values are stored as given.
    */
   private int firewallType = 0;
   /**
    * Host, user and password start empty, not null, and the port starts at 0.
    */
   private String host = "";
   private int port = 0;
   private String user = "";
   private String password = "";

   public void setAutoDetect(boolean autoDetect) { this.autoDetect = autoDetect; }
   public void setFirewallType(int firewallType) { this.firewallType = firewallType; }
   public int getFirewallType() { return firewallType; }
   public void setHost(String host) { this.host = host; }
   public String getHost() { return host; }
   public void setPort(int port) { this.port = port; }
   public int getPort() { return port; }
   public void setUser(String user) { this.user = user; }
   public String getUser() { return user; }
   public void setPassword(String password) { this.password = password; }
   public String getPassword() { return password; }
}

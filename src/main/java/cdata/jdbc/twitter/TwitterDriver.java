/*
 * Implements the JDBC Driver interface for three URL prefixes and turns a URL plus Properties into
 * a configured ConnectionSettings that ConnectionFactory opens. Loading the class registers one
 * instance with DriverManager. connect first checks acceptsURL and strips the matched prefix and
 * its separator. It then fills each known setting from the caller's Properties or a default,
 * applies the key/value pairs parsed from the rest of the URL, and initializes the settings.
 * getPropertyInfo builds the same set of settings, with URL values taking precedence over
 * Properties and defaults, and reports them sorted by name.
 */
package cdata.jdbc.twitter;

import DalroVel.ConnectionFactory;
import DalroVel.LicenseManager;
import DalroVel.Localization;
import DalroVel.ConnectionStringParser;
import DalroVel.DriverException;
import DalroVel.ConnectionSettings;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Holds no instance state; the only fields are static final prefixes, and each method works from
 * its arguments alone, so one registered instance can serve every call.
 */
public class TwitterDriver implements Driver {
    /**
     * The prefixes are compared against a lowercased copy of the URL, so they must stay lowercase
     * or no URL could ever match them.
     */
    private static final String rssbusUrlPrefix = "jdbc:rssbus:twitter";
    private static final String cdataUrlPrefix = "jdbc:cdata:twitter";
    /**
     * Not a leading part of either longer prefix, so the order of the prefix checks in connect
     * doesn't change which branch a given URL takes.
     */
    private static final String twitterUrlPrefix = "jdbc:twitter";

    /**
     * Asks LicenseManager for a key tied to this driver class, passing a one-element array for it
     * to fill. An exception and a null result both become an empty string, so callers never get
     * null.
     */
    public static String getRTK() {
        String rtk = null;
        try {
            rtk = LicenseManager.checkMachineKey(13, new TwitterDriver().getClass(), new int[1]);
        } catch (Exception e) {
        }
        return rtk == null ? "" : rtk;
    }

    static {
        // Runs once when the class is loaded, which is what Class.forName on the driver relies on
        // to make it known to DriverManager. A failed registration is swallowed, leaving the class
        // loaded but not listed.
        Localization.setLanguage("en");
        try {
            DriverManager.registerDriver(new TwitterDriver());
        } catch (Exception e) {
        }
    }

    /**
     * A public no-argument constructor is needed because both the static block and getRTK create
     * instances with it.
     */
    public TwitterDriver() {
    }

    @Override
    public boolean acceptsURL(String url) throws SQLException {
        // Null is tested before any string call, so a null URL returns false instead of throwing;
        // matching ignores case, so "JDBC:CDATA:TWITTER:..." is accepted.
        String lowercaseUrl = url == null ? null : url.toLowerCase();
        return url != null && (lowercaseUrl.startsWith(rssbusUrlPrefix) || lowercaseUrl.startsWith(cdataUrlPrefix) ||
                (lowercaseUrl.startsWith(twitterUrlPrefix) && !lowercaseUrl.startsWith(twitterUrlPrefix + ":\\") && !lowercaseUrl.startsWith(twitterUrlPrefix + "://"))


        );
    }

    /**
     * Convenience overload with empty Properties, so each setting comes from the URL or its
     * default.
     */
    public Connection connect(String url) throws SQLException {
        return connect(url, new Properties());
    }

    @Override
    public Connection connect(String url, Properties props) throws SQLException {
        // Returning null for a URL this driver doesn't accept follows the Driver contract and lets
        // DriverManager try other registered drivers.
        if (!acceptsURL(url)) {
            return null;
        }
        // Stays empty when the URL is exactly a prefix, so the parser receives an empty string.
        String connectionString = "";
        if (url.toLowerCase().startsWith(rssbusUrlPrefix) && url.length() > rssbusUrlPrefix.length()) {
            // Skips one character past the prefix, the separator, without checking what that
            // character is.
            connectionString = url.substring(rssbusUrlPrefix.length() + 1);
        } else if (url.toLowerCase().startsWith(twitterUrlPrefix) && url.length() > twitterUrlPrefix.length()) {
            connectionString = url.substring(twitterUrlPrefix.length() + 1);
        } else if (url.toLowerCase().startsWith(cdataUrlPrefix) && url.length() > cdataUrlPrefix.length()) {
            // Example: "jdbc:cdata:twitter:User=a" matches neither earlier branch; the prefix is
            // 18 characters, so substring(19) yields "User=a".
            connectionString = url.substring(cdataUrlPrefix.length() + 1);
        }
        ConnectionSettings twitterConn;
        try {
            // A failure to create the settings surfaces as a DriverException that carries only the
            // original message.
            twitterConn = new ConnectionSettings("JDBC Driver");
        } catch (Exception e) {
            throw new DriverException(e.getMessage());
        }
        //convert everything to lowercase
        //matches incoming connection strings to configuration constants
        Properties new_props = new Properties();
        // Normalizes each caller key by removing spaces and lowercasing it, so "Cache Location"
        // and "CACHELOCATION" both match the lookup "cachelocation" below. Keys must be Strings
        // because of the cast. If two keys normalize alike, whichever the iteration visits last
        // wins.
        for (Iterator itr = props.keySet().iterator(); itr.hasNext(); ) {
            String prop_str = (String) itr.next();
            new_props.put(prop_str.replace(" ", "").toLowerCase(), props.get(prop_str));

        }
        try {
            // Every known setting is given a value, the caller's or a default, before any URL pair
            // is applied.
            twitterConn.url = url;
            twitterConn.setProperty("AutoCache", new_props.getProperty("autocache", "false"));
            twitterConn.setProperty("CacheConnection", new_props.getProperty("cacheconnection", ""));
            twitterConn.setProperty("CacheDriver", new_props.getProperty("cachedriver", ""));
            twitterConn.setProperty("CacheLocation", new_props.getProperty("cachelocation", ""));
            twitterConn.setProperty("CacheMetadata", new_props.getProperty("cachemetadata", "false"));
            twitterConn.setProperty("FirewallPassword", new_props.getProperty("firewallpassword", ""));
            twitterConn.setProperty("FirewallPort", new_props.getProperty("firewallport", ""));
            twitterConn.setProperty("FirewallServer", new_props.getProperty("firewallserver", ""));
            twitterConn.setProperty("FirewallType", new_props.getProperty("firewalltype", "NONE"));
            twitterConn.setProperty("FirewallUser", new_props.getProperty("firewalluser", ""));
            twitterConn.setProperty("InitiateOAuth", new_props.getProperty("initiateoauth", "OFF"));
            twitterConn.setProperty("Location", new_props.getProperty("location", ""));
            twitterConn.setProperty("Logfile", new_props.getProperty("logfile", ""));
            twitterConn.setProperty("MaxLogFileSize", new_props.getProperty("maxlogfilesize", ""));
            twitterConn.setProperty("OAuthAccessToken", new_props.getProperty("oauthaccesstoken", ""));
            twitterConn.setProperty("OAuthAccessTokenSecret", new_props.getProperty("oauthaccesstokensecret", ""));
            twitterConn.setProperty("OAuthCallbackURL", new_props.getProperty("oauthcallbackurl", ""));
            twitterConn.setProperty("OAuthClientId", new_props.getProperty("oauthclientid", ""));
            twitterConn.setProperty("OAuthClientSecret", new_props.getProperty("oauthclientsecret", ""));
            // The default path keeps the %APPDATA% placeholder as literal text; nothing in this
            // method expands it.
            twitterConn.setProperty("OAuthSettingsLocation", new_props.getProperty("oauthsettingslocation", "%APPDATA%\\Northwind\\Twitter Data Provider\\OAuthSettings.txt"));
            twitterConn.setProperty("Offline", new_props.getProperty("offline", "false"));
            twitterConn.setProperty("Other", new_props.getProperty("other", ""));
            twitterConn.setProperty("Password", new_props.getProperty("password", ""));
            twitterConn.setProperty("ProxyAuthScheme", new_props.getProperty("proxyauthscheme", ""));
            twitterConn.setProperty("ProxyAutoDetect", new_props.getProperty("proxyautodetect", "True"));
            twitterConn.setProperty("ProxyPassword", new_props.getProperty("proxypassword", ""));
            twitterConn.setProperty("ProxyPort", new_props.getProperty("proxyport", ""));
            twitterConn.setProperty("ProxyServer", new_props.getProperty("proxyserver", ""));
            twitterConn.setProperty("ProxySSLType", new_props.getProperty("proxyssltype", ""));
            twitterConn.setProperty("ProxyUser", new_props.getProperty("proxyuser", ""));
            twitterConn.setProperty("PseudoColumns", new_props.getProperty("pseudocolumns", ""));
            twitterConn.setProperty("QueryCache", new_props.getProperty("querycache", ""));
            twitterConn.setProperty("Readonly", new_props.getProperty("readonly", "false"));
            // Defaults to empty; getRTK is not consulted here.
            twitterConn.setProperty("RTK", new_props.getProperty("rtk", ""));
            twitterConn.setProperty("SearchTerms", new_props.getProperty("searchterms", ""));
            twitterConn.setProperty("SSLCert", new_props.getProperty("sslcert", ""));
            twitterConn.setProperty("Tables", new_props.getProperty("tables", ""));
            twitterConn.setProperty("Timeout", new_props.getProperty("timeout", "60"));
            twitterConn.setProperty("UseAppOnlyAuthentication", new_props.getProperty("useapponlyauthentication", "False"));
            twitterConn.setProperty("User", new_props.getProperty("user", ""));
            twitterConn.setProperty("Verbosity", new_props.getProperty("verbosity", "1"));
            // URL pairs are applied after all Properties, so a key given in both is set last from
            // the URL. Their keys lose spaces but keep their case, unlike the Properties keys.
            Hashtable parts = ConnectionStringParser.parse(connectionString);
            Enumeration<String> en = parts.keys();
            while (en.hasMoreElements()) {
                String key = en.nextElement();
                String value = (String) parts.get(key);
                // Leading and trailing spaces of each value are dropped, so a value of " a " is
                // stored as "a".
                value = value.trim();
                twitterConn.setProperty(key.replace(" ", ""), value);
            }
            // initialize runs only after every default and URL value is in place. Any exception
            // from it, from the parser or from the factory becomes a DriverException with the same
            // message.
            twitterConn.initialize();
            return ConnectionFactory.create(twitterConn);
        } catch (Exception e) {
            throw new DriverException(e.getMessage());
        }
    }

    @Override
    public int getMajorVersion() {
        // Together with getMinorVersion, reports the version as 0.0.
        return 0;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties props) throws SQLException {
        // A null Properties is replaced with an empty one so each lookup below falls back to its
        // default.
        if (props == null) props = new Properties();
        String connectionString = "";
        // Same prefix stripping as connect, so both methods parse the same connection string for a
        // given URL.
        if (url.toLowerCase().startsWith(rssbusUrlPrefix) && url.length() > rssbusUrlPrefix.length()) {
            connectionString = url.substring(rssbusUrlPrefix.length() + 1);
        } else if (url.toLowerCase().startsWith(twitterUrlPrefix) && url.length() > twitterUrlPrefix.length()) {
            connectionString = url.substring(twitterUrlPrefix.length() + 1);
        } else if (url.toLowerCase().startsWith(cdataUrlPrefix) && url.length() > cdataUrlPrefix.length()) {
            connectionString = url.substring(cdataUrlPrefix.length() + 1);
        }
        // Stays empty for a URL with none of the prefixes, so then only Properties and defaults
        // are reported.
        Hashtable parts = new Hashtable();
        // Like acceptsURL, this check ignores the prefix's case.
        if (url != null && (
                url.toLowerCase().startsWith(twitterUrlPrefix) ||
                        url.toLowerCase().startsWith(rssbusUrlPrefix) ||
                        url.toLowerCase().startsWith(cdataUrlPrefix)
        )) {
            try {
                parts = ConnectionStringParser.parse(connectionString);
            } catch (Exception e) {
                throw new DriverException(e.getMessage());
            }
        }
        // Maps each space-free, lowercase setting name to the value that will be reported for it.
        Hashtable new_parts = new Hashtable();
        Enumeration<String> en = parts.keys();
        while (en.hasMoreElements()) {
            String key = en.nextElement();
            String value = (String) parts.get(key);
            value = value.trim();
            // URL keys are lowercased like the defaults below, so a URL key such as "User" blocks
            // the default for "user" and its value is the one reported.
            new_parts.put(key.replace(" ", "").toLowerCase(), value);
        }
        String param = "";
        String val = "";
        // Each block below adds a setting only when the URL didn't supply it. Properties are read
        // by their exact lowercase name. The defaults repeat those in connect and must be kept in
        // step with them, or the reported values will differ from what connect uses.
        param = "AutoCache";
        val = props.getProperty("autocache", "false");
        // The lowercased name matches how URL keys were stored. For example, "AutoCache=true" in
        // the URL keeps "true" and the "false" default is not added.
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "CacheConnection";
        val = props.getProperty("cacheconnection", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "CacheDriver";
        val = props.getProperty("cachedriver", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "CacheLocation";
        val = props.getProperty("cachelocation", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "CacheMetadata";
        val = props.getProperty("cachemetadata", "false");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "FirewallPassword";
        val = props.getProperty("firewallpassword", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "FirewallPort";
        val = props.getProperty("firewallport", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "FirewallServer";
        val = props.getProperty("firewallserver", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "FirewallType";
        val = props.getProperty("firewalltype", "NONE");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "FirewallUser";
        val = props.getProperty("firewalluser", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "InitiateOAuth";
        val = props.getProperty("initiateoauth", "OFF");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "Location";
        val = props.getProperty("location", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "Logfile";
        val = props.getProperty("logfile", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "MaxLogFileSize";
        val = props.getProperty("maxlogfilesize", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "OAuthAccessToken";
        val = props.getProperty("oauthaccesstoken", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "OAuthAccessTokenSecret";
        val = props.getProperty("oauthaccesstokensecret", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "OAuthCallbackURL";
        val = props.getProperty("oauthcallbackurl", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "OAuthClientId";
        val = props.getProperty("oauthclientid", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "OAuthClientSecret";
        val = props.getProperty("oauthclientsecret", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "OAuthSettingsLocation";
        // The same literal default path as in connect.
        val = props.getProperty("oauthsettingslocation", "%APPDATA%\\Northwind\\Twitter Data Provider\\OAuthSettings.txt");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "Offline";
        val = props.getProperty("offline", "false");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "Other";
        val = props.getProperty("other", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "Password";
        val = props.getProperty("password", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "ProxyAuthScheme";
        val = props.getProperty("proxyauthscheme", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "ProxyAutoDetect";
        val = props.getProperty("proxyautodetect", "True");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "ProxyPassword";
        val = props.getProperty("proxypassword", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "ProxyPort";
        val = props.getProperty("proxyport", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "ProxyServer";
        val = props.getProperty("proxyserver", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "ProxySSLType";
        val = props.getProperty("proxyssltype", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "ProxyUser";
        val = props.getProperty("proxyuser", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "PseudoColumns";
        val = props.getProperty("pseudocolumns", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "QueryCache";
        val = props.getProperty("querycache", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "Readonly";
        val = props.getProperty("readonly", "false");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "RTK";
        val = props.getProperty("rtk", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "SearchTerms";
        val = props.getProperty("searchterms", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "SSLCert";
        val = props.getProperty("sslcert", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "Tables";
        val = props.getProperty("tables", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "Timeout";
        val = props.getProperty("timeout", "60");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "UseAppOnlyAuthentication";
        val = props.getProperty("useapponlyauthentication", "False");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "User";
        val = props.getProperty("user", "");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        param = "Verbosity";
        val = props.getProperty("verbosity", "1");
        if (!new_parts.containsKey(param.toLowerCase())) {
            new_parts.put(param.toLowerCase(), val);
        }
        // Names are collected and sorted because Hashtable gives no defined order; the result
        // lists "autocache" before "cacheconnection", and so on alphabetically.
        List sortedProps = new ArrayList();
        String key = "";
        Enumeration<String> names = new_parts.keys();
        while (names.hasMoreElements()) {
            key = names.nextElement();
            // Every key is already lowercase, so the lookup below finds each entry.
            sortedProps.add(key.toLowerCase());
        }
        Collections.sort(sortedProps);
        List info = new ArrayList();
        for (int i = 0; i < sortedProps.size(); i++) {
            key = (String) sortedProps.get(i);
            String value = (String) new_parts.get(key);
            // Only "user" and "password" get a trailing space in the reported name, so the array
            // holds "user " and "password " while every other name is reported as stored.
            if (key.equalsIgnoreCase("user")) {
                key = key + " ";
            } else if (key.equalsIgnoreCase("password")) {
                key = key + " ";
            }
            info.add(createPropertyInfo(key, value));
        }
        // One entry for each default setting plus one for each extra key that came only from the
        // URL.
        return (DriverPropertyInfo[]) info.toArray(new DriverPropertyInfo[0]);
    }

    /** JDBC 4.1: the driver logs to its Logfile, not through java.util.logging. */
    public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
        // Always throws, so callers can't obtain a java.util.logging parent logger from this
        // driver.
        throw new java.sql.SQLFeatureNotSupportedException("The driver logs to its Logfile setting.");
    }

    @Override
    public boolean jdbcCompliant() {
        // Reports that the driver does not claim full JDBC compliance.
        return false;
    }

    private DriverPropertyInfo createPropertyInfo(String key, String value) {
        // The description is left null and only the value is set; required stays false and choices
        // stays null, as DriverPropertyInfo initializes them.
        DriverPropertyInfo pi = new DriverPropertyInfo(key, null);
        pi.value = value;
        return pi;
    }
}

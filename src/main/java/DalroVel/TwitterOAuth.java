/*
 * Configures the shared OAuth base from connection settings and sends signed requests to the
 * Twitter API. The constructor picks app-only OAuth 2.0 with a stored token, or OAuth 1.0a with
 * client credentials plus either a username and password or a stored token, secret and verifier.
 * sendRequestWithParams encodes the parameters, puts them in the URL or the body, builds the
 * Authorization header from this object, and returns the response text only when the status line
 * contains 200. The log helpers write to the file named by the logfile setting whenever that
 * setting is non-empty.
 */
package DalroVel;

import java.util.Hashtable;
import java.util.Iterator;

public class TwitterOAuth extends OAuthBase {
    /**
     * Holds the settings of the most recent sendRequestWithParams call; the constructor does not
     * set it.
     */
    ConnectionSettings settings;

    TwitterOAuth(ConnectionSettings settings
    ) throws CatalogException {
        super();
        // App-only mode needs both use_app_only_authentication parsing as true and a non-empty
        // token. Otherwise the OAuth 1.0a branch runs, even when app-only was requested.
        boolean appOnlyAuth = false;
        if (!Utils.isEmpty(settings.getValue("use_app_only_authentication"))) {
            appOnlyAuth =
                    Utils.parseBoolean(settings.getValue("use_app_only_authentication"), false);
        }
        if (appOnlyAuth && !Utils.isEmpty(settings.getValue("token"))) {
            this.setOAuthVersion("2.0");
            this.setAccessTokenUrl("https://api.twitter.com/oauth2/token");
            this.setToken(Utils.decodeValue(settings.getValue("token")));
        } else {
            this.setClientId(settings.getValue("oauth_client_id"));
            this.setClientSecret(settings.getValue("oauth_client_secret"));
            this.setAccessTokenUrl("https://api.twitter.com/oauth/access_token");
            this.setAuthorizationUrl("https://api.twitter.com/oauth/authorize");
            this.setRequestTokenUrl("https://api.twitter.com/oauth/request_token");
            this.setCallbackUrl(settings.getValue("callbackurl"));

            // authmode defaults to Web. APP in any letter case skips both the xAuth post data and
            // the stored token, secret and verifier.
            String authMode = Utils.ifEmpty(settings.getValue("authmode"), "Web");
            if (!authMode.toUpperCase().equals("APP")) {
                String user = settings.getValue("user");
                String password = settings.getValue("password");
                if (!Utils.isEmpty(user) && !Utils.isEmpty(
                        password)) {
                    // Builds the xAuth body with the username and password URL-encoded. Example:
                    // user ann gives x_auth_mode=client_auth&x_auth_username=ann&x_auth_password=
                    // followed by the encoded password.
                    String oauthString = "x_auth_mode=client_auth&x_auth_username=";
                    oauthString += TwitterConnector.urlEncode(user);
                    oauthString += "&x_auth_password=";
                    oauthString +=
                            TwitterConnector.urlEncode(password);
                    this.setPostData(
                            oauthString);
                }
                // Without user and password, use the stored token, secret and verifier
                else {
                    this.setToken(settings.getValue("token"));
                    this.setTokenSecret(settings.getValue("secret_key"));
                    this.setVerifier(settings.getValue("verifier"));
                }
            }
        }
    }

    public String sendRequest(HttpRequestor http, String method, String rawurl, ConnectionSettings settings) throws CatalogException {
        // Passes an empty parameter table, so no query or body parameters are added.
        return this.sendRequestWithParams(http, method, rawurl,
                new Hashtable(), settings);
    }

    public String sendRequestWithParams(HttpRequestor http, String method, String rawurl,
                                        Hashtable params, ConnectionSettings settings) throws CatalogException {
        this.settings = settings;
        String query = "";
        // Builds key=value pairs joined by '&', encoding only the values, and cuts off the final
        // '&'. The order follows Hashtable iteration, not insertion. Example: {count=5} gives
        // count=5.
        if (params != null && params.size() != 0) {
            StringBuffer out = new StringBuffer();
            Iterator iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                out.append(key + "=");
                out.append(TwitterConnector.urlEncode((String) params.get(key)));
                out.append("&");
            }
            query = out.substring(0, out.length() - 1);
        }

        String restCommand = method.toUpperCase();
        String responseString = "";

        String url = rawurl;
        // GET appends the query to the URL before the header is built, so the signed URL and the
        // fetched URL match.
        if (restCommand.equals("GET")) {
            url += (query.length() > 0 ? "?" + query : "");
        } else if (restCommand.equals("POST")) {
            // The query goes to both the HTTP requestor and this OAuth object, so the header
            // builder sees the same body and content type that are posted.
            http.setPostData(query);
            http.setContentType(
                    "application/x-www-form-urlencoded");
            this.setPostData(query);
            this.setContentType(
                    "application/x-www-form-urlencoded");
        }

        String header = OAuthHeaderBuilder.build(this, restCommand, url);
        http.setAuthorization(header);

        if (restCommand.equals("GET")) {
            logMessage(settings, "Retreiving data from url:  " + url, settings.getValue("logfile"));
            http.get(url);
        } else if (restCommand.equals("POST")) {
            logMessage(settings, "Posting to url: " + url, settings.getValue("logfile"));
            logMessageToFile(settings, "Post Data", query, settings.getValue("logfile"));
            http.post(url);
        }

        String statusLine = http.getStatusLine();

        // Only a status line containing 200 reads the body. Any other status returns the empty
        // responseString, which is still logged below.
        if (statusLine.indexOf("200") >= 0) {
            // get the response message data
            try {
                responseString = http.getResponseText();
            } catch (Exception e) {
                throw new CatalogException("http", Utils.describe(e));
            }
        }

        logMessageToFile(settings, "Response:", responseString, settings.getValue("logfile"));
        return responseString;
    }

    /**
     * Writes msg through logMessage, then details at level 2 followed by CRLF. Nothing is written
     * when no log file is set, and empty details are skipped.
     */
    public void logMessageToFile(ConnectionSettings settings, String msg, String details, String logFile) throws CatalogException {
        if (!Utils.isEmpty(logFile)) {
            logMessage(settings, msg, logFile);
            if (!Utils.isEmpty(details)) {
                LogWriter log = LogWriter.forFile(logFile);
                log.log(2, details + "\r\n");
            }
        }
    }

    public void logMessage(ConnectionSettings settings, String msg, String logFile) throws CatalogException {
        if (!Utils.isEmpty(logFile)) {
            // Verbosity, 2 when it is not set
            int verbosity = Utils.toInt(settings.getValue("verbosity"), 2);
            // A writer is obtained on every call, and the message is preceded by CRLF so each
            // entry starts on a new line.
            LogWriter log = LogWriter.forFile(logFile);
            log.log(verbosity, "\r\n" + msg);
        }
    }
}

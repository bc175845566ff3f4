/*
 * Builds the shared plumbing for Twitter operations: static XML fragments that describe operation
 * inputs and outputs, and instance helpers that authenticate, send requests, turn HTTP failures
 * into ConnectorException, page through JSON results, reformat dates and percent-encode text.
 * Every instance helper reads the settings field, so it must be assigned before any of them run.
 * authenticate must run before tryExecute, because it creates the client that tryExecute sends
 * through. A failed request goes from tryExecute to throwHttpError, which reads the status line
 * with getStatusCode and the JSON error body with getErrorMessage and getJsonString.
 */
package DalroVel;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class TwitterConnector {

   /**
    * The unreserved set: letters, digits and - _ . ~. urlEncode copies bytes that fall in this set
    * unchanged and percent-encodes every other byte.
    */
   private static final String UNRESERVED_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.~";
   /**
    * Operation settings shared by every instance helper; it starts as null and is dereferenced
    * without a check, so it must be set first.
    */
   protected OperationSettings settings = null;
   public static String namespaceXml =
      "<ns prefix=twitter name=http://www.rssbus.com/ns?TwitterOps/v1/>";
   protected static String namespacePrefix = "twitter";
   /**
    * Single-input fragments for the user name and the password, kept apart from the combined
    * authInputs list below.
    */
   public static String userAuthInputs = "<input name=\'user\' desc=\'The user name to authenticate with.\' source=\'twitter_user\'/>";
   public static String passwordAuthInputs = "<input name=\'password\' style=\'password\' desc=\'The password to authenticate with.\' source=\'twitter_password\' />";
   /**
    * Combined authentication inputs. Either user/password or token/secret_key must be supplied;
    * authenticate enforces this rule at run time.
    */
   public static String authInputs = 
      "<input name=\'user\' desc=\'The user name to authenticate with. Either user/password or token/secret_key must be specified.\' source=\'twitter_user\'/>" + 
      "<input name=\'password\' style=\'password\' desc=\'The password to authenticate with. Either user/password or token/secret_key must be specified.\' source=\'twitter_password\' />" + 
      "<input name=\'use_app_only_authentication\' desc=\'Boolean determining if you are using app only authentication or not.\'  source=\'twitter_use_app_only_authentication\'/>" + 
      "<input name=\'token\' desc=\'The OAuth Access Token. Get from Auth Ops. Either user/password or token/secret_key must be specified.\'  source=\'twitter_token\'/>" + 
      "<input name=\'secret_key\' desc=\'The OAuth Access Token Secret. Get from Auth Ops. Either user/password or token/secret_key must be specified.\'  source=\'twitter_secretkey\'/>" + 
      "<input name=\'oauth_client_id\' desc=\'The consumer key for your twitter app.\'/>" + 
      "<input name=\'oauth_client_secret\' desc=\'The consumer secret key for your twitter app.\'/>";
   /**
    * Describes the token and secret key outputs that an authentication operation returns.
    */
   protected static String authOutputs = "<output name=\'token\' desc=\'The XAuth/OAuth Token.\' />" +
      "<output name=\'secret_key\' desc=\'The XAuth/OAuth Secret Key.\' />";
   /**
    * Connection, proxy, firewall, SSL and logging inputs, written as one concatenated string so
    * they can be spliced into an operation's input list.
    */
   protected static String connectionInputs = 
      "<input name=\'timeout\'           desc=\'Timeout, in seconds, for the operation to complete. Zero (0) means no timeout.\' default=\'60\' />" +
      "<input name=\'proxy_server\'      desc=\'IP Address or host name of the proxy server used for the request.\' source=\'proxy_server\' />" + 
      "<input name=\'proxy_auto\'        desc=\'Whether or not Proxy should be detected from Windows system settings. This " +
      "takes precedence over other proxy settings and is not available in Java.\' source=\'proxy_auto\' value=\'TRUE,FALSE\' default=\'FALSE\' />" +
      "<input name=\'proxy_port\'        desc=\'Port number of the proxy server.\' source=\'proxy_port\' />" + 
      "<input name=\'proxy_user\'        desc=\'User ID used to authenticate with the proxy server.\' source=\'proxy_user\' />" + 
      "<input name=\'proxy_password\'    desc=\'Password used to authenticate with the proxy server.\' source=\'proxy_password\' />" + 
      "<input name=\'proxy_authscheme\'  desc=\"The proxy server's authentication scheme.\"  values=\'BASIC, DIGEST, PROPRIETARY, " +
      "NONE, NTLM\' def=\'BASIC\' />" +
      "<input name=\'proxy_authtoken\'   desc=\'The proxy authentication token.\' />" + 
      "<input name=\'proxy_ssltype\'     desc=\"The proxy server's SSL type.\"  values=\'AUTO, ALWAYS, NEVER, TUNNEL\' def=\'AUTO\'/>" +
      "<input name=\'firewall_server\'   desc=\'IP Address or host name of the firewall.\' source=\'firewall_host\' />" + 
      "<input name=\'firewall_port\'     desc=\'Port number of the firewall.\' source=\'firewall_port\' />" + 
      "<input name=\'firewall_user\'     desc=\'User ID used to authenticate with the firewall.\' source=\'firewall_user\' />" + 
      "<input name=\'firewall_password\' desc=\'Password used to authenticate with the firewall.\' source=\'firewall_password\' />" + 
      "<input name=\'firewall_type\'     desc=\'The type of the firewall.\' values=\'NONE,TUNNEL,SOCKS4,SOCKS5\' source=\'firewall_type\' default=\'NONE\'/>" +
      "<input name=sslcert             desc=\'The SSL certificate to be accepted from the server. Any other certificate will be rejected. " +
      "This can take the form of a full PEM certificate, the path to a file containing the certificate, the public key, the MD5 thunbprint " +
	  "or the SHA1 thumbprint. If not specified any valid certificate will be accepted.\' def=\'TRUSTED\'/>" +
      "<input name=internalconfig#     desc=\'Sets a configuration setting on component.\'/>" + 
      "<input name=\'logfile\'           desc=\'The connector will log the exchange/transferred data to this file.\'/>" +
      "<input name=\'verbosity\'      desc=\'An integer describing the level of logging detail to use.\'/>";
   /**
    * OAuth client that authenticate creates; it stays null until then, and tryExecute sends every
    * request through it.
    */
   protected TwitterOAuth client = null;

   /**
    * Each output builder joins prefix straight onto every name with no separator. For example,
    * prefix "dm:" turns "id" into "dm:id", so the caller supplies any delimiter it needs.
    */
   protected static String directMessageOutputs(String prefix) {
      return 
        "<output name=\'" + prefix + "created_at\' desc=\'The date the direct message was created.\'/>" + 
        "<output name=\'" + prefix + "id\' desc=\'The id of the direct message.\'/>" + 
        "<output name=\'" + prefix + "text\' desc=\'The text of the direct message.\'/>";
   }
   
   /**
    * Returns the user-profile output declarations, each named with prefix followed by the field
    * name.
    */
   protected static String userOutputs(String prefix) {
      return 
        "<output name=\'" + prefix + "location\' desc=\'The location of the user.\'/>" +
        "<output name=\'" + prefix + "description\' desc=\'The description of the user.\'/>" +
		"<output name=\'" + prefix + "id\' desc=\'The id of the user.\'/>" +
		"<output name=\'" + prefix + "name\' desc=\'The user name of the user.\'/>" +
		"<output name=\'" + prefix + "screen_name\' desc=\'The screen name of the user.\'/>" +
		"<output name=\'" + prefix + "url\' desc=\"A url to the user's website.\"/>" +
		"<output name=\'" + prefix + "profile_url\' desc=\'A url to the user page on twitter.\'/>" +
		"<output name=\'" + prefix + "protected\' desc=\'The protection (privacy) flag of the user.\'/>" +
		"<output name=\'" + prefix + "contributors_enabled\' desc=\'Whether or not the user has contributors enabled.\'/>" +
		"<output name=\'" + prefix + "created_at\' desc=\'When the users profile was created.\'/>" +
		"<output name=\'" + prefix + "default_profile\' desc=\'Boolean indicating if the user is using the default profile design/theme.\'/>" +
		"<output name=\'" + prefix + "default_profile_image\' desc=\'Boolean indicating if the user is using the default Twitter profile image.\'/>" +
		"<output name=\'" + prefix + "favourites_count\' desc=\'The number of favorites for the user.\'/>" +
		"<output name=\'" + prefix + "follow_request_sent\' desc=\'If the authenticated user is a protected user, indicates if this user has sent a follow request to the authenticated user.\'/>" +
		"<output name=\'" + prefix + "followers_count\' desc=\'The number of followers the user has.\'/>" +
		"<output name=\'" + prefix + "following\' desc=\'Boolean indicating if the authenticated user is following the user.\'/>" +
		"<output name=\'" + prefix + "friends_count\' desc=\'The number of friends the user has.\'/>" +
		"<output name=\'" + prefix + "geo_enabled\' desc=\'Boolean indicating if the user has enabled geotagging to be performed on their tweets.\'/>" +
		"<output name=\'" + prefix + "is_translator\' desc=\'Boolean indicating if the user contributes in translating Twitter in other languages.\'/>" +
		"<output name=\'" + prefix + "lang\' desc=\'Default language for the user.\'/>" +
		"<output name=\'" + prefix + "listed_count\' desc=\'The number of lists the user is a member of.\'/>" +
		"<output name=\'" + prefix + "notifications\' desc=\'Boolean indicating if the authenticated user is set to receive the users tweets as SMS notifications.\'/>" +
		"<output name=\'" + prefix + "profile_background_color\' desc=\'Background color for the users theme.\'/>" +
		"<output name=\'" + prefix + "profile_background_image_url\' desc=\'Http url for the users background image in their theme settings.\'/>" +
		"<output name=\'" + prefix + "profile_background_image_url_https\' desc=\'Https url for the users background image in their theme settings.\'/>" +
		"<output name=\'" + prefix + "profile_background_tile\' desc=\'Boolean indicating if the user has used the Tile Background checkbox in their theme settings.\'/>" +
		"<output name=\'" + prefix + "profile_image_url\' desc=\'Http url for the users profile image.\'/>" +
		"<output name=\'" + prefix + "profile_image_url_https\' desc=\'Https url for the users profile image.\'/>" +
		"<output name=\'" + prefix + "profile_link_color\' desc=\'Hexadecimal color code for the users links.\'/>" +
		"<output name=\'" + prefix + "profile_sidebar_border_color\' desc=\'The sidebar border color for the user.\'/>" +
		"<output name=\'" + prefix + "profile_sidebar_fill_color\' desc=\'The sidebar fill color for the user.\'/>" +
		"<output name=\'" + prefix + "profile_text_color\' desc=\'The hexadecimal color code for text in the users settings.\'/>" +
		"<output name=\'" + prefix + "profile_use_background_image\' desc=\'Boolean indicating if the user is using the background image.\'/>" +
		"<output name=\'" + prefix + "show_all_inline_media\' desc=\'Boolean indicating if the user has enabled viewing all inline media (pictures, videos, etc).\'/>" +
		"<output name=\'" + prefix + "statuses_count\' desc=\'The number of tweets the user has made.\'/>" +
		"<output name=\'" + prefix + "time_zone\' desc=\'The time zone of the user.\'/>" +
		"<output name=\'" + prefix + "utc_offset\' desc=\'UTC offset for the user.\'/>" +
		"<output name=\'" + prefix + "verified\' desc=\'Boolean inicating if the user has a verified account.\'/>";
   }
   
   /**
    * Returns the entity outputs (user mentions, hashtags and URLs) under the given prefix.
    */
   protected static String entityOutputs(String prefix) {
      return 
        "<output name=\'" + prefix + "user_mentions\' desc=\'When include_entities is set to true, Tweet text can potentially mention users.\'/>" +
		"<output name=\'" + prefix + "hashtags\' desc=\'When include_entities is set to true, Tweet text can potentially mention hashtags.\'/>" +
		"<output name=\'" + prefix + "urls\' desc=\'When include_entities is set to true, Tweet text can potentially mention URLs.\'/>";
   }
   
   /**
    * Returns the status (tweet) outputs under the given prefix, including reply, coordinate and
    * withholding fields.
    */
   protected static String statusOutputs(String prefix) {
      return 
        "<output name=\'" + prefix + "created_at\' desc=\'The date the status message was created.\'/>" +
		"<output name=\'" + prefix + "id\' desc=\'The id of the status message.\'/>" + 
		"<output name=\'" + prefix + "text\' desc=\'The text of the status message.\'/>" + 
		"<output name=\'" + prefix + "source\' desc=\'The delivery source of the message (txt, web, etc).\'/>" + 
		"<output name=\'" + prefix + "favorited\' desc=\'Boolean indicating if this Tweet has been favorited by the authenticated user.\'/>" +
		"<output name=\'" + prefix + "retweet_count\' desc=\'The number of times this Tweet has been retweeted.\'/>" +
		"<output name=\'" + prefix + "retweeted\' desc=\'Boolean indicating if this Tweet has been retweeted by the authenticated user.\'/>" +
		"<output name=\'" + prefix + "truncated\' desc=\'Boolean indicating whether the value of the text parameter was truncated, for example," +
		" as a result of a retweet exceeding the 140 character Tweet length. In general, this will be false for new tweets due to the fact" + 
        " that Twitter no longer truncates Tweets that are too long and instead rejects them.\'/>" +
		"<output name=\'" + prefix + "filter_level\' desc=\'Indicates the maximum value of the filter_level parameter which may be used and still stream this Tweet.\'/>" +
		"<output name=\'" + prefix + "possibly_sensitive\' desc=\"This field only surfaces when a tweet contains a link. The meaning of the field doesn't" +
		" pertain to the tweet content itself, but instead it is an indicator that the URL contained in the tweet may contain content or media" +
     " identified as sensitive content.\"/>" +
		"<output name=\'" + prefix + "withheld_copyright\' desc=\'When present and set to true, it indicates that this piece of content has been withheld due to a DMCA complaint.\'/>" +
		"<output name=\'" + prefix + "withheld_scope\' desc=\'When present, indicates whether the content being withheld is the status or a user.\'/>" +
		"<output name=\'" + prefix + "withheld_in_countries\' desc=\'A list of uppercase two-letter country codes this content is withheld from.\'/>" +
		"<output name=\'" + prefix + "contributors\' desc=\'An xml collection of user objects (usually only one) indicating users who contributed to the authorship of" +
		" the tweet, on behalf of the official tweet author.\'/>" +
		"<output name=\'" + prefix + "coordinates_longitude\' desc=\'The longitude coordinate of this tweet.\'/>" +
		"<output name=\'" + prefix + "coordinates_latitude\' desc=\'The latitude coordinate of this tweet.\'/>" +
		"<output name=\'" + prefix + "coordinate_type\' desc=\'The type of coordinate if applicable.\'/>" +
		"<output name=\'" + prefix + "current_user_retweet_id\' desc=\'Details the Tweet ID of the authenticated users own retweet (if it exists) of this Tweet.\'/>" +
		"<output name=\'" + prefix + "scopes\' desc=\'A set of key-value pairs indicating the intended contextual delivery of the containing Tweet." +
		" Currently used by Twitters Promoted Products.\'/>" +
		"<output name=\'" + prefix + "in_reply_to_screen_name\' desc=\'Represents the screen name of the original author if this Tweet is in reply to another.\'/>" +
		"<output name=\'" + prefix + "in_reply_to_status_id\' desc=\'Represents the id of the original status if this Tweet is in reply to another.\'/>" +
		"<output name=\'" + prefix + "in_reply_to_user_id\' desc=\'Represents the id of the original author if this Tweet is in reply to another.\'/>" +
		"<output name=\'" + prefix + "to_user_id\' desc=\'Represents the id of the original author if this Tweet is in reply to another.\'/>" +
		"<output name=\'" + prefix + "to_user_screen_name\' desc=\'Represents the id of the original author if this Tweet is in reply to another.\'/>";
   }
   
   /**
    * Returns the place outputs under the given prefix, including bounding-box fields.
    */
   protected static String placeOutputs(String prefix) {
      return 
        "<output name=\'" + prefix + "name\' desc=\'Name of this place.\'/>"+
		"<output name=\'" + prefix + "country\' desc=\'Country name.\'/>"+
		"<output name=\'" + prefix + "country_code\' desc=\'Country code\'/>"+
		"<output name=\'" + prefix + "id\' desc=\'Place id\'/>"+
		"<output name=\'" + prefix + "full_name\' desc=\'Full name of this place.\'/>"+
		"<output name=\'" + prefix + "place_type\' desc=\'The type of this place.\'/>"+
		"<output name=\'" + prefix + "url\' desc=\'A url for additional metadata for this place.\'/>"+
		"<output name=\'" + prefix + "lat\' desc=\'The latitude of the place.\'/>"+
		"<output name=\'" + prefix + "long\' desc=\'The longitude of the place.\'/>"+
		"<output name=\'" + prefix + "attributes\' desc=\'Contains an xml aggregate of variant information about the place.\'/>"+
		"<output name=\'" + prefix + "bounding_box_coordinates\' desc=\'A bounding box of coordinates which encloses this place.\'/>"+
		"<output name=\'" + prefix + "bounding_box_type\' desc=\'The type of bounding box used to enclose the coordinate.\'/>";
   }
   
   /**
    * Returns the list outputs under the given prefix.
    */
   protected static String listOutputs(String prefix) {
      return
        "<output name=\'" + prefix + "id\' desc=\'The id of the list.\'/>" +
		"<output name=\'" + prefix + "name\' desc=\'The name of the list.\'/>" +
		"<output name=\'" + prefix + "full_name\' desc=\'The full name of the list.\'/>" +
		"<output name=\'" + prefix + "slug\' desc=\'The slug of the list. A slug is a URI safe identifier assigned by Twitter for each list based on the name.\'/>" +
		"<output name=\'" + prefix + "description\' desc=\'The description of the lust.\'/>" +
		"<output name=\'" + prefix + "subscriber_count\' desc=\'The number of subscribers to the list.\'/>" +
		"<output name=\'" + prefix + "member_count\' desc=\'The number of members in the list.\'/>" +
		"<output name=\'" + prefix + "created_at\' desc=\'When the list was created.\'/>" +
		"<output name=\'" + prefix + "following\' desc=\'Boolean indicating if the authenticated user is following the list.\'/>" +
		"<output name=\'" + prefix + "mode\' desc=\'The mode of the list. Either public or private.\'/>" +
		"<output name=\'" + prefix + "uri\' desc=\'A uri to the list which can be appended to http://twitter.com to navigate to the list.\'/>";
   }
   
   /**
    * Returns the account-setting outputs. Unlike the other builders, these names are mixed case.
    */
   protected static String accountSettingOutputs(String prefix) {
      return
        "<output name=\'" + prefix + "ScreenName\'                    desc=\'The screen name of the currently authenticated user.\' />" +
		"<output name=\'" + prefix + "Always_Use_Https\'              desc=\'A boolean indicating if the user has specified in their user settings to always use https urls.\'/> " +
		"<output name=\'" + prefix + "Discoverable_By_Email\'         desc=\'A boolean indicating if the user can be found by email. This is the " +
		"let others find me by my email address checkbox.\'/> " +
		"<output name=\'" + prefix + "Discoverable_By_Mobile\'        desc=\'A boolean indicating if the user can be found by their mobile number.\'/> " +
		"<output name=\'" + prefix + "Geo_Enabled\'                   desc=\'A boolean indicating if the user has enabled adding locations to their tweets.\'/> " +
		"<output name=\'" + prefix + "Language\'                      desc=\'The default language code for the user. For example: en.\'/> " +
		"<output name=\'" + prefix + "Protected\'                     desc=\'A boolean indicating if the user has selected the Protect my Tweets setting.\'/> " +
		"<output name=\'" + prefix + "Show_All_Inline_Media\'         desc=\'A boolean indicating if the user has enabled all media to be displayed in tweets.\'/> " +
		"<output name=\'" + prefix + "Sleep_Time_Enabled\'            desc=\'A boolean indicating if the user has selected to turn off updates during " +
		"certain hours if they have added a Mobile phone to their account.\'/> " +
		"<output name=\'" + prefix + "Sleep_Time_Start_Time\'         desc=\'The start time for the range when Twitter updates will not be submitted to the users mobile phone.\'/> " +
		"<output name=\'" + prefix + "Sleep_Time_End_Time\'           desc=\'An ending time for the range when Twitter updates will not be submitted to the users mobile phone.\'/> " +
		"<output name=\'" + prefix + "Time_Zone_Name\'                desc=\'The name of the timezone where the user is located in.\'/> " +
		"<output name=\'" + prefix + "Time_Zone_TZInfo_Name\'         desc=\'A more specific location in the timezone the user is located in.\'/> " +
		"<output name=\'" + prefix + "Time_Zone_Utc_Offset\'          desc=\'The utc offset in seconds from GMT.\'/> " +
		"<output name=\'" + prefix + "Trend_Location\'                desc=\'An xml aggregate of trending locations for the user.\'/>";
   }
   
   /**
    * Reads the value at path from a parsed JsonDocument and returns the four-letter string "null"
    * when the path is absent or reading fails. Callers test for that string rather than for a Java
    * null.
    */
   protected String getJsonString(String path, JsonDocument jsonDoc) {
      if (jsonDoc.hasXPath(path)) {
         try {
            jsonDoc.setXPath(path);
            String value = jsonDoc.getValue();
            // Strips one pair of surrounding double quotes, so a JSON string value "abc" comes
            // back as abc, while numbers and booleans pass through unchanged.
            if (value.startsWith("\"") && value.endsWith("\"")) {
               return value.substring(1, value.length() - 1);
            }

            return value;
         } catch (Exception e) {
            // Any failure while selecting or reading the node yields the same "null" sentinel as a
            // missing path.
            return "null";
         }
      } else {
         return "null";
      }
   }

   /**
    * Takes the status code from the status line, for example "HTTP/1.1 404 Not Found" gives 404.
    * It returns 0 when there is no line, when the line has fewer than two tokens, or when the
    * second token does not parse.
    */
   protected int getStatusCode(HttpTransfer http) {
      String statusLine = http.getStatusLine();
      int statusCode = 0;

      try {
         // the status code is the second token of the status line
         StringTokenizer t = new StringTokenizer(statusLine);
         // Skips the protocol token; the status code is the second token.
         t.nextToken();
         statusCode = TextUtil.parseInt(t.nextToken());
      } catch (Exception e) {
         // Any tokenizing or parsing failure is swallowed and leaves statusCode at 0, which
         // throwHttpError treats as meaning there was no HTTP status.
         ;
      }

      return statusCode;
   }

   /**
    * Parses the response body as a JSON tree and returns the message of the element indexed [1] in
    * its errors array. It returns "null" when that path is missing or the body is not usable JSON.
    */
   protected String getErrorMessage(String message) {
      JsonDocument json = new JsonDocument();
      json.reset();
      json.setBuildTree(true);
      json.parse(message);
      // With buildTree on, the parser keeps the tree that hasXPath and setXPath in getJsonString
      // need in order to navigate.
      return this.getJsonString("/json/errors/[1]/message", json);
   }

   /**
    * Always throws; it never returns normally. It picks the error code from the status code, the
    * server's JSON error message and the exception text.
    */
   protected void throwHttpError(HttpTransfer http, String exceptionMessage) throws ConnectorException {
      String errorSuffix = "";
      if(http.getResponseText() != null) {
         String serverMessage = this.getErrorMessage(http.getResponseText());
         // "null" is the sentinel that getJsonString returns, so the suffix is added only when the
         // server actually sent an error message.
         if(!serverMessage.equals("null")) {
            errorSuffix = " - error message: " + serverMessage;
         }
      }

      int statusCode = this.getStatusCode(http);
      // The http_exception path is taken only when there is no status (0), no server message and a
      // non-empty exception text, as when the connection fails before any response. For example, a
      // 401 with a JSON error body gives "status code: 401 - error message: ...", and status 0
      // with no text gives "status code: 0".
      if(statusCode == 0 && errorSuffix.equals("") && !TextUtil.isEmpty(exceptionMessage)) {
         throw new ConnectorException("twitter:http_exception", exceptionMessage);
      } else {
         throw new ConnectorException("twitter:http_status", "status code: " + statusCode + errorSuffix);
      }
   }

   /**
    * Builds the OAuth client from settings and decides whether existing tokens are enough or a
    * user/password authorization is needed. Any value that is not set reads as empty through
    * TextUtil.isEmpty.
    */
   protected void authenticate() throws ConnectorException {
      String token = this.settings.getValue("token");
      String secretKey = this.settings.getValue("secret_key");
      String user = this.settings.getValue("user");
      String password = this.settings.getValue("password");
      boolean useAppOnly = false;
      // The app-only flag is parsed only when set; otherwise it stays false. parseBoolean also
      // falls back to false when the value is not recognized.
      if(!TextUtil.isEmpty(this.settings.getValue("use_app_only_authentication"))) {
         useAppOnly = TextUtil.parseBoolean(this.settings.getValue("use_app_only_authentication"), false);
      }

      // The client is built before the branch, so the user/password path below authorizes this
      // instance.
      this.client = new TwitterOAuth(this.settings);
      // The stored token path is taken for a token with a secret, or for app-only with a (bearer)
      // token. App-only without a token falls through to user/password authorization.
      if((!TextUtil.isEmpty(token) && !TextUtil.isEmpty(secretKey) || useAppOnly) && (!TextUtil.isEmpty(token) || !useAppOnly)) {
         // Example of the test above: a token and secret with app-only off gives
         // (true||false)&&(true||true), which is true. A token alone with app-only off gives
         // (false||false), which is false, so the user/password path runs.
         this.client = new TwitterOAuth(this.settings);
      } else {
         // no usable access token: fall back to user/password authorization
         if(TextUtil.isEmpty(user) || TextUtil.isEmpty(password)) {
            // Both user and password are required on this path; if either is empty, the operation
            // ends here with the Core error.
            throw ErrorFactory.createError("Core", "Either user/password or oauth access token/secret must be specified.", new Object[0]);
         }

         // Authorizes the client created above from the user name and password held in settings.
         AuthHelper.authorize(this.client, this.settings, true);
      }

   }

   /**
    * Throws the Core error naming the attribute, with {0} replaced by attributeName, when the
    * setting is missing or empty.
    */
   protected void requireAttribute(String attributeName) throws ConnectorException {
      String value = this.settings.getValue(attributeName);
      if(TextUtil.isEmpty(value)) {
         throw ErrorFactory.createError("Core", "The \'{0}\' attribute must be specified.", new Object[]{attributeName});
      }
   }

   /**
    * Sends the request through the client that authenticate created. Because throwHttpError throws
    * on both of its branches, a failed send ends in ConnectorException rather than a false result.
    */
   protected boolean tryExecute(HttpTransfer http, String method, String url, Hashtable params) throws ConnectorException {
      boolean succeeded = false;

      try {
         this.client.sendRequestWithParams(http, method, url, params, this.settings);
         succeeded = true;
      } catch (Exception e) {
         String message = TextUtil.exceptionMessage(e);
         // The exception text is passed on so that throwHttpError can report it when the response
         // carries no status and no server message.
         this.throwHttpError(http, message);
      }

      // Only reached after sendRequestWithParams returns without throwing, so the value returned
      // here is true.
      return succeeded;
   }

   /**
    * Pages the JSON response at rowPath without a response handler, using the default next-cursor
    * mapping.
    */
   protected void executeAggregated(String json, String rowPath) throws ConnectorException {
      this.executeAggregated(json, rowPath, null);
   }

   /**
    * Supplies the default paging map, which links the /json/next_cursor value to the name
    * "nextpage", and then delegates to the full overload.
    */
   protected void executeAggregated(String json, String rowPath, ResponseHandler handler) throws ConnectorException {
      Hashtable nextPage = new Hashtable();
      // The key is the JSON path that holds the cursor for the next page, and the value is the
      // name the pager uses for it.
      nextPage.put("/json/next_cursor", "nextpage");
      this.executeAggregated(json, rowPath, handler, nextPage);
   }

    /**
     * The aggregatexpaths and aggregatenames values are paired by index, so both lists must line
     * up in count and order. Each xpath key is prefixed with rowPath.
     */
    protected void executeAggregated(String json, String rowPath, ResponseHandler handler, Hashtable nextPage) throws ConnectorException {
      // The pager is built from the same settings, so it shares the request configuration used by
      // this connector.
      AggregatePager pager = new AggregatePager(this.settings);
      Hashtable nameMap = new Hashtable();

      // rowPath and the xpath are joined with no separator, so rowPath must end where the relative
      // xpath begins; for example, "/json/x/" plus "id" gives "/json/x/id". When aggregatexpaths
      // has no values, the map stays empty.
      for(int i = 0; i < this.settings.getValueCount("aggregatexpaths"); ++i) {
         nameMap.put(rowPath + this.settings.getValueAt("aggregatexpaths", i), this.settings.getValueAt("aggregatenames", i));
      }

      pager.setNameMap(nameMap);
      // The output format is overridden only when aggregateformat is set; otherwise the pager
      // keeps its own default.
      if(!TextUtil.isEmpty(this.settings.getValue("aggregateformat"))) {
         pager.setFormat(this.settings.getValue("aggregateformat"));
      }

      // A null handler is passed through unchanged from the two-argument overload.
      pager.setMode(AggregatePager.DEFAULT_MODE);
      pager.setResponseHandler(handler);
      // Runs the pager over the initial JSON with the next-page map and the row path.
      pager.run(json, nextPage, rowPath, true);
   }
   
   /**
    * Reads the fixed Twitter timestamp layout: weekday, month, day, time, zone and year. It
    * returns the result in the ISO-style form produced by convertDate.
    */
   protected String parseTwitterDate(String dateStr) throws ConnectorException {
      return this.convertDate(dateStr, "ddd MMM dd HH:mm:ss zzzz yyyy");
   }

   /**
    * Parses dateStr with the given pattern, then formats the result as year-month-day 'T' time
    * followed by the zone. DateValue.parse may raise a ConnectorException, which propagates to the
    * caller.
    */
   protected String convertDate(String dateStr, String format) throws ConnectorException {
      DateValue date = DateValue.parse(dateStr, format);
      return date.format("yyyy-MM-dd\'T\'HH:mm:sszzz");
   }

   // percent-encodes every UTF-8 byte outside the unreserved character set
   public static String urlEncode(String s) {
      // The input is encoded to UTF-8 bytes first, so each non-ASCII character becomes several %XX
      // groups.
      byte[] bytes = null;

      try {
         bytes = s.getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
         // Every Java platform must support UTF-8, so this handler is not expected to run.
         ;
      }

      StringBuffer sb = new StringBuffer();

      for(int i = 0; i < bytes.length; ++i) {
         byte b = bytes[i];
         // A negative byte becomes a char of 0xFF80 or above, which is never in the unreserved
         // set, so every byte of a multi-byte character is escaped.
         char c = (char)b;
         if(UNRESERVED_CHARS.indexOf(String.valueOf(c)) >= 0) {
            sb.append(String.valueOf(c));
         } else {
            // Maps a signed byte to the range 0 to 255; for example, -61 becomes 195.
            int code = b >= 0?b:b + 256;
            // OR-ing with 0x100 always yields three hex digits, and dropping the first keeps two
            // with a leading zero. For example, 195 gives "1c3", then "C3", then "%C3", and a
            // newline (10) gives "10a", then "%0A".
            sb.append("%" + Integer.toHexString(0x100 | code).substring(1).toUpperCase());
         }
      }

      // A space comes out as %20 rather than +, because only unreserved characters are copied
      // unchanged.
      return sb.toString();
   }
   
}

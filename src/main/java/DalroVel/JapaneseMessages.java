package DalroVel;

import java.util.Hashtable;

/**
 * Translates English messages to Japanese.
 *
 * Messages are formatted through Localization with the INSTANCE defined here.
 */
public class JapaneseMessages
    implements MessageTranslator {

    public static JapaneseMessages INSTANCE = new JapaneseMessages();

    /**
     * These constants are the lookup keys, so changing an English text without updating its entry
     * here drops the translation.
     */
    public static final String ERROR_DM_SENDING_PARAMS = "Either a recipient_id or recipient_screen_name must be specified when sending a direct message.";
    public static final String ERROR_RETRIEVE_GEO_PARAMS = "You must provide valid coordinates, IP address, query, or attributes.";
    public static final String ERROR_RETRIEVE_TWEETS_PARAMS = "SearchTerms must be specified.";
    public static final String ERROR_AUTHENTICATION_PARAMS = "Either user/password or oauth access token/secret must be specified.";
    /**
     * The {0} placeholder is kept in the Japanese text so argument substitution still works after
     * translation.
     */
    public static final String ERROR_AUTHENTICATION_SINGLE_PARAM = "The '{0}' attribute must be specified.";
    public static final String ERROR_SINGLE_AUTH_PARAMS = "Either a screen name or user Id must be specified to call this operation with app-only authentication.";
    public static final String ERROR_USERAUTH_MESSAGES = "You must use user authentication to interact with this table.";
    public static final String ERROR_NOT_AUTHENTICATED = "Could not authenticate to Twitter. Please enter your user credentials to authenticate.";
    public static final String ERROR_FURTHER_NOT_AUTHENTICATED = "Could not authenticate to Twitter: {0}";
    public static final String ERROR_NULL_USER_ID_PARAMS = "The user_id or screen_name must be specified.";
    public static final String ERROR_NULL_OPERATION_NAME = "The OperationName must be specified.";
    public static final String ERROR_NULL_OAUTH_CLIENT_PROPERTIES = "The OAuthClientId and OAuthClientSecret connection properties must be specified.";
    public static final String ERROR_OAUTH_ACCESS_MODE = "Invalid AuthMode. Set AuthMode to 'Web' or 'App'.";
    public static final String ERROR_ALLOW_APP_ONLY_AUTH_COMBO = "Authentication is required in all requests to Twitter. Please set the OAuth connection properties.";
    public static final String ERROR_APP_ONLY_AUTH_NO_SEARCH_ATTR = "You must specify the SearchTerms, User, or List fields to retrieve Tweets with application-only authentication.";
    public static final String ERROR_APP_ONLY_AUTH_NO_ATTR = "You must specify the Subscriber, Member, Owner, or ListId fields to retrieve Lists with application-only authentication.";

    /**
     * Filled only in the constructor and only read afterwards.
     */
    private Hashtable<String, String> messages = null;

    /**
     * Constructs a JapaneseMessages with language specific messages.
     */
    protected JapaneseMessages() {
      messages = new Hashtable<String, String>();
      
      messages.put(
    		    ERROR_DM_SENDING_PARAMS, 
    		    "\u30c0\u30a4\u30ec\u30af\u30c8\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u9001\u4fe1\u3059\u308b\u5834\u5408\u306f\u3001recipient_id\u307e\u305f\u306frecipient_screen_name\u306e\u3044\u305a\u308c\u304b\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002");

      messages.put(
    		    ERROR_RETRIEVE_GEO_PARAMS, 
    		    "\u6709\u52b9\u306a\u5ea7\u6a19\u3001IP\u30a2\u30c9\u30ec\u30b9\u3001\u30af\u30a8\u30ea\u30fc\u3001\u307e\u305f\u306f\u5c5e\u6027\u3092\u63d0\u4f9b\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002");
      
      messages.put(
    		  ERROR_RETRIEVE_TWEETS_PARAMS, 
    		  "SearchTerms\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002");
      
      messages.put(
  			ERROR_AUTHENTICATION_PARAMS, 
  			"\u30e6\u30fc\u30b6\u30fc/\u30d1\u30b9\u30ef\u30fc\u30c9\u307e\u305f\u306fOAuth\u30a2\u30af\u30bb\u30b9\u30c8\u30fc\u30af\u30f3/\u30b7\u30fc\u30af\u30ec\u30c3\u30c8\u306e\u3044\u305a\u308c\u304b\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002");
      
      messages.put(
  			ERROR_AUTHENTICATION_SINGLE_PARAM, 
  			"'{0}'\u5c5e\u6027\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002");
      
      messages.put(
    		  ERROR_SINGLE_AUTH_PARAMS, 
    		  "\u3053\u306e\u64cd\u4f5c\u3092\u8a8d\u8a3c\u306a\u3057\u3067\u547c\u3073\u51fa\u3059\u306b\u306f\u3001\u753b\u9762\u540d\u307e\u305f\u306f\u30e6\u30fc\u30b6\u30fcID\u306e\u3044\u305a\u308c\u304b\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002");
      
      messages.put(ERROR_USERAUTH_MESSAGES,
    		  "\u3053\u306e\u30c6\u30fc\u30d6\u30eb\u3068\u5bfe\u8a71\u3059\u308b\u306b\u306f\u3001\u30e6\u30fc\u30b6\u30fc\u8a8d\u8a3c\u3092\u4f7f\u7528\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002");
      
      messages.put(ERROR_NOT_AUTHENTICATED, 
    		  "Twitter\u304b\u3089\u8a8d\u8a3c\u3092\u53d7\u3051\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u8a8d\u8a3c\u3059\u308b\u30e6\u30fc\u30b6\u30fc\u8cc7\u683c\u60c5\u5831\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
      
      messages.put(ERROR_FURTHER_NOT_AUTHENTICATED, 
    		  "Twitter\u304b\u3089\u8a8d\u8a3c\u3092\u53d7\u3051\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f: {0}");
      
      messages.put(ERROR_NULL_USER_ID_PARAMS, 
    		  "user_id\u307e\u305f\u306fscreen_name\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002");
      
      messages.put(ERROR_NULL_OPERATION_NAME, 
    		  "OperationName\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002");
      
      messages.put(ERROR_NULL_OAUTH_CLIENT_PROPERTIES, 
    		  "OAuthClientId\u3068OAuthClientSecret\u306e\u63a5\u7d9a\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002");
      
      messages.put(ERROR_OAUTH_ACCESS_MODE, 
    		  "\u7121\u52b9\u306aAuthMode\u3067\u3059\u3002AuthMode\u3092'Web'\u307e\u305f\u306f'App'\u306b\u8a2d\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
      
      messages.put(ERROR_ALLOW_APP_ONLY_AUTH_COMBO, 
  			"Twitter\u3078\u306e\u8981\u6c42\u306b\u306f\u3059\u3079\u3066\u8a8d\u8a3c\u304c\u5fc5\u8981\u3067\u3059\u3002OAuth\u63a5\u7d9a\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u8a2d\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
      
      messages.put(ERROR_APP_ONLY_AUTH_NO_SEARCH_ATTR, 
      		"Application-Only\u8a8d\u8a3c\u3092\u4f7f\u7528\u3057\u3066\u30c4\u30a4\u30fc\u30c8\u3092\u53d6\u5f97\u3059\u308b\u306b\u306f\u3001SearchTerms\u3001User\u3001\u307e\u305f\u306fList\u30d5\u30a3\u30fc\u30eb\u30c9\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002");

      messages.put(ERROR_APP_ONLY_AUTH_NO_ATTR, 
        		"Application-Only\u8a8d\u8a3c\u3092\u4f7f\u7528\u3057\u3066\u30ea\u30b9\u30c8\u3092\u53d6\u5f97\u3059\u308b\u306b\u306f\u3001Subscriber\u3001Member\u3001Owner\u3001\u307e\u305f\u306fListId\u30d5\u30a3\u30fc\u30eb\u30c9\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002");

      
    }


    /**
     * Method that takes an English source string and returns the
     * appropriate Japanese message.
     *
     * @param language Translation takes place only when this equals Localization.JAPANESE.
     * @param source The English message to translate.
     * @return The translated Japanese message or the source message
     * if no translation is available.
     */
    public String translate(String language, String source) {
      String result = source;
      // Throws NullPointerException when language is null. Any language other than Japanese, or any
      // text without an entry, comes back unchanged.
      if (language.equals(Localization.JAPANESE)) {
        // this will return the translated message from the Hashtable
        String translated = messages.get(source);
        if (translated != null) {
          result = translated;
        }
      }
      return result;
    }


    /**
     * This method performs substitution of arguments passed and returns
     * an appropriate Japanese message.
     *
     * @param source The English message to translate.
     * @param args Array of argument substitutions.
     * @return The translated Japanese message or the source message
     * if no translation is available.
     */
    public static String format(String source, Object ... args) {
      // Translation happens before arguments are substituted, so the placeholders must survive
      // translation.
      return Localization.format(INSTANCE, source, args);
    }


    /**
     * Constructs a ScriptException with the appropriate Japanese message.
     *
     * @param code The error code.
     * @param source The English error message to translate.
     * @param args Array of argument substitutions.
     * @return A new ScriptException containing the translated Japanese message.
     */
    public static ScriptException createError(String code, String source, Object ... args) {
      return Localization.createError(INSTANCE, code, source, args);
    }
}

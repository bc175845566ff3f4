package DalroVel;

/**
 * The OAuth values of a client: version ("1.0" signs with HMAC-SHA1, "2.0" sends a bearer token),
 * the consumer key and secret, the access token and its secret, the verifier, the endpoint URLs
 * and the form body of the next POST.
 */
public class OAuthBase {
   /**
    * Only "2.0" makes OAuthHeaderBuilder send a bearer token; any other value signs with
    * HMAC-SHA1.
    */
   private String oauthVersion = "1.0";
   /**
    * Every field starts as "", so the getters never return null.
    */
   private String clientId = "";
   private String clientSecret = "";
   private String token = "";
   private String tokenSecret = "";
   private String verifier = "";
   private String callbackUrl = "";
   private String accessTokenUrl = "";
   private String authorizationUrl = "";
   private String requestTokenUrl = "";
   private String postData = "";
   private String contentType = "";

   /**
    * Every setter goes through nz, so a null argument is stored as "".
    */
   private static String nz(String s) {
      return s == null ? "" : s;
   }

   public void setOAuthVersion(String v) { oauthVersion = nz(v); }
   public String getOAuthVersion() { return oauthVersion; }
   public void setClientId(String v) { clientId = nz(v); }
   public String getClientId() { return clientId; }
   public void setClientSecret(String v) { clientSecret = nz(v); }
   public String getClientSecret() { return clientSecret; }
   public void setToken(String v) { token = nz(v); }
   public String getToken() { return token; }
   public void setTokenSecret(String v) { tokenSecret = nz(v); }
   public String getTokenSecret() { return tokenSecret; }
   public void setVerifier(String v) { verifier = nz(v); }
   public String getVerifier() { return verifier; }
   public void setCallbackUrl(String v) { callbackUrl = nz(v); }
   public String getCallbackUrl() { return callbackUrl; }
   public void setAccessTokenUrl(String v) { accessTokenUrl = nz(v); }
   public String getAccessTokenUrl() { return accessTokenUrl; }
   public void setAuthorizationUrl(String v) { authorizationUrl = nz(v); }
   public String getAuthorizationUrl() { return authorizationUrl; }
   public void setRequestTokenUrl(String v) { requestTokenUrl = nz(v); }
   public String getRequestTokenUrl() { return requestTokenUrl; }
   /**
    * Signed only for a non-GET request whose content type starts with the form type.
    */
   public void setPostData(String v) { postData = nz(v); }
   public String getPostData() { return postData; }
   /**
    * Matched by prefix, so a charset after the form type still counts as a form.
    */
   public void setContentType(String v) { contentType = nz(v); }
   public String getContentType() { return contentType; }
}

package DalroVel;

/**
 * The xAuth access-token request: the client's form body (x_auth_mode=client_auth with the user
 * and password, set by TwitterOAuth) is posted, signed with the consumer key, to the access-token
 * URL, and the token and secret answered are set on the client.
 */
public class AuthHelper {

   /**
    * @param keep whether the token and secret are also written to the settings (token, secret_key),
    *             so later requests and the authentication outputs see them
    */
   public static void authorize(TwitterOAuth client, OperationSettings settings, boolean keep) throws ConnectorException {
      String body = client.getPostData();
      // No body means there is no user and password to send.
      if (TextUtil.isEmpty(body)) {
         throw new ConnectorException("twitter:auth", "No user and password to authorize with.");
      }
      HttpTransfer http = new HttpTransfer(settings);
      // The content type is set on the client as well, before the Authorization header is built
      // from the client.
      client.setContentType("application/x-www-form-urlencoded");
      http.setContentType("application/x-www-form-urlencoded");
      http.setPostData(body);
      http.setAuthorization(OAuthHeaderBuilder.build(client, "POST", client.getAccessTokenUrl()));
      try {
         http.post(client.getAccessTokenUrl());
      } catch (Exception e) {
         new TwitterConnector().throwHttpError(http, TextUtil.exceptionMessage(e));
      }
      Item answer = Authenticate.parseForm(http.getResponseText());
      String token = answer.get("oauth_token");
      String secret = answer.get("oauth_token_secret");
      // Both token and secret are needed; the answer text goes into the error.
      if (TextUtil.isEmpty(token) || TextUtil.isEmpty(secret)) {
         throw new ConnectorException("twitter:auth", "The access token response holds no token: " + http.getResponseText());
      }
      client.setToken(token);
      client.setTokenSecret(secret);
      // These are cleared so later requests through this client carry no xAuth body or form
      // content type.
      client.setPostData("");
      client.setContentType("");
      if (keep) {
         settings.getInputs().set("token", token);
         settings.getInputs().set("secret_key", secret);
      }
   }
}

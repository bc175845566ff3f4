package DalroVel;

import java.util.Hashtable;

/**
 * The first step of the web flow: a request token (token, secret_key) for the consumer key and the
 * URL where the user grants it (url); the callback gets the verifier.
 */
public class GetUserAuthorizationUrl extends TwitterRestOperation {

   public void execute(OperationContext context) throws CatalogException {
      this.settings = context;
      try {
         TwitterOAuth client = new TwitterOAuth(settings);
         // Cleared so that the request-token call carries no token, secret or verifier from the
         // settings.
         client.setToken("");
         client.setTokenSecret("");
         client.setVerifier("");
         // Without a callbackurl input, "oob" is sent as the callback.
         client.setCallbackUrl(TextUtil.ifEmpty(settings.getInput("callbackurl"), "oob"));
         HttpTransfer http = new HttpTransfer(settings.getConnection());
         http.setAuthorization(OAuthHeaderBuilder.build(client, "POST", client.getRequestTokenUrl()));
         try {
            http.post(client.getRequestTokenUrl());
         } catch (Exception e) {
            throwHttpError(http, TextUtil.exceptionMessage(e));
         }
         Item answer = Authenticate.parseForm(http.getResponseText());
         settings.setOutput("token", answer.get("oauth_token"));
         settings.setOutput("secret_key", answer.get("oauth_token_secret"));
         // The token is URL-encoded because it goes into the query string of the authorization
         // URL.
         settings.setOutput("url", client.getAuthorizationUrl() + "?oauth_token=" + urlEncode(answer.get("oauth_token")));
         settings.pushOutput();
      } catch (Exception e) {
         // Every failure, including the HTTP error raised above, ends up as one
         // OperationException.
         throw new OperationException(TextUtil.describe(e));
      }
   }

   protected String request(Hashtable params) {
      return "";
   }

   public String getInfo() {
      return info("Gets a request token and the URL where the user authorizes it.", "<input name='callbackurl'/>");
   }
}

package DalroVel;

import java.util.Hashtable;

/**
 * Gets an access token (access_token, secret_key): with a user and password by xAuth; with a
 * request token (authtoken, authkey) and its verifier by the web flow's last step; else the token
 * the connection already holds.
 */
public class Authenticate extends TwitterRestOperation {

   public void execute(OperationContext context) throws CatalogException {
      this.settings = context;
      try {
         // The connection's token is the fallback when neither flow below runs.
         String token = settings.getInput("token");
         String secret = settings.getInput("secret_key");
         // User and password take precedence over a verifier.
         if (!TextUtil.isEmpty(settings.getInput("user")) && !TextUtil.isEmpty(settings.getInput("password"))) {
            TwitterOAuth client = new TwitterOAuth(settings);
            AuthHelper.authorize(client, settings, false);
            token = client.getToken();
            secret = client.getTokenSecret();
         } else if (!TextUtil.isEmpty(settings.getInput("verifier"))) {
            TwitterOAuth client = new TwitterOAuth(settings);
            client.setToken(required("authtoken"));
            client.setTokenSecret(required("authkey"));
            client.setVerifier(settings.getInput("verifier"));
            HttpTransfer http = new HttpTransfer(settings.getConnection());
            http.setAuthorization(OAuthHeaderBuilder.build(client, "POST", client.getAccessTokenUrl()));
            try {
               http.post(client.getAccessTokenUrl());
            } catch (Exception e) {
               throwHttpError(http, TextUtil.exceptionMessage(e));
            }
            Item answer = parseForm(http.getResponseText());
            token = answer.get("oauth_token");
            secret = answer.get("oauth_token_secret");
         }
         // Only the token is required; the secret may be empty.
         if (TextUtil.isEmpty(token)) {
            throw new OperationException("Either User and Password, or AuthToken, AuthKey and Verifier must be specified.");
         }
         // access_token and token carry the same value.
         settings.setOutput("access_token", token);
         settings.setOutput("token", token);
         settings.setOutput("secret_key", secret);
         settings.pushOutput();
      } catch (Exception e) {
         // Every failure, the ones thrown above included, leaves as an OperationException with
         // TextUtil.describe's text.
         throw new OperationException(TextUtil.describe(e));
      }
   }

   /** The name=value pairs of a form-encoded answer. */
   static Item parseForm(String text) {
      Item item = new Item();
      String[] pairs = text.split("&");
      for (int i = 0; i < pairs.length; i++) {
         int eq = pairs[i].indexOf('=');
         // eq > 0 skips pairs without '=' or with an empty name; a value may be empty.
         if (eq > 0) {
            item.set(pairs[i].substring(0, eq), TextUtil.decodeValue(pairs[i].substring(eq + 1)));
         }
      }
      return item;
   }

   /**
    * execute does the whole exchange, so no request URL is built.
    */
   protected String request(Hashtable params) {
      return "";
   }

   public String getInfo() {
      return info("Gets an OAuth access token.", "<input name='authmode'/><input name='authtoken'/><input name='authkey'/><input name='verifier'/>" + authOutputs);
   }
}

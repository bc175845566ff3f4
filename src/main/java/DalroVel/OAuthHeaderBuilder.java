package DalroVel;

import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the Authorization header of a request: for OAuth 2.0 the bearer token, for OAuth 1.0a
 * the HMAC-SHA1 signature over the method, the URL without its query and every parameter (the
 * oauth_* values, the query and, for a form POST, the body), sorted and percent-encoded.
 */
public class OAuthHeaderBuilder {
   private static final SecureRandom RANDOM = new SecureRandom();

   public static String build(OAuthBase oauth, String method, String url) throws CatalogException {
      if ("2.0".equals(oauth.getOAuthVersion())) {
         // No signing is done; the token is sent as is, even when it is empty.
         return "Bearer " + oauth.getToken();
      }
      List<String[]> oauthParams = new ArrayList<String[]>();
      oauthParams.add(new String[]{"oauth_consumer_key", oauth.getClientId()});
      // Two random 64-bit values in hex. toHexString drops leading zeros, so the nonce is at most
      // 32 characters.
      oauthParams.add(new String[]{"oauth_nonce", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong())});
      oauthParams.add(new String[]{"oauth_signature_method", "HMAC-SHA1"});
      // Seconds since the epoch, not milliseconds.
      oauthParams.add(new String[]{"oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000)});
      oauthParams.add(new String[]{"oauth_version", "1.0"});
      // A token wins over the callback, so oauth_callback is sent only while there is no token.
      if (!TextUtil.isEmpty(oauth.getToken())) {
         oauthParams.add(new String[]{"oauth_token", oauth.getToken()});
      } else if (!TextUtil.isEmpty(oauth.getCallbackUrl())) {
         oauthParams.add(new String[]{"oauth_callback", oauth.getCallbackUrl()});
      }
      if (!TextUtil.isEmpty(oauth.getVerifier())) {
         oauthParams.add(new String[]{"oauth_verifier", oauth.getVerifier()});
      }

      String base = url;
      List<String> all = new ArrayList<String>();
      // The base URL is signed without its query, and the query's pairs join the parameters.
      int q = url.indexOf('?');
      if (q >= 0) {
         base = url.substring(0, q);
         addForm(all, url.substring(q + 1));
      }
      // Body pairs are signed only for a non-GET form post; any other body is left out.
      if (!"GET".equalsIgnoreCase(method) && oauth.getContentType().startsWith("application/x-www-form-urlencoded")) {
         addForm(all, oauth.getPostData());
      }
      for (String[] p : oauthParams) {
         all.add(TwitterConnector.urlEncode(p[0]) + "=" + TwitterConnector.urlEncode(p[1]));
      }
      // The entries are sorted as whole encoded "key=value" strings.
      Collections.sort(all);
      StringBuffer paramText = new StringBuffer();
      for (String p : all) {
         if (paramText.length() > 0) paramText.append('&');
         paramText.append(p);
      }
      // The parameter text is encoded a second time here, so "a=1&b=2" becomes "a%3D1%26b%3D2".
      String signatureBase = method.toUpperCase() + "&" + TwitterConnector.urlEncode(base) + "&"
         + TwitterConnector.urlEncode(paramText.toString());
      // With no token secret the key still ends in "&", e.g. "secret&".
      String key = TwitterConnector.urlEncode(oauth.getClientSecret()) + "&" + TwitterConnector.urlEncode(oauth.getTokenSecret());
      String signature;
      try {
         Mac mac = Mac.getInstance("HmacSHA1");
         mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
         signature = java.util.Base64.getEncoder().encodeToString(mac.doFinal(signatureBase.getBytes("UTF-8")));
      } catch (Exception e) {
         throw new CatalogException("oauth:signature", TextUtil.describe(e));
      }
      // The signature is added after signing, so it is never part of its own base. The header
      // keeps insertion order, unsorted.
      oauthParams.add(new String[]{"oauth_signature", signature});

      StringBuffer header = new StringBuffer("OAuth ");
      for (int i = 0; i < oauthParams.size(); i++) {
         String[] p = oauthParams.get(i);
         if (i > 0) header.append(", ");
         header.append(p[0]).append("=\"").append(TwitterConnector.urlEncode(p[1])).append('"');
      }
      return header.toString();
   }

   /** Adds the pairs of a form-encoded text, decoded then encoded the OAuth way. */
   private static void addForm(List<String> all, String form) throws CatalogException {
      // An empty form adds nothing; empty pairs are skipped, and a pair without "=" gets an empty
      // value.
      if (TextUtil.isEmpty(form)) return;
      String[] pairs = form.split("&");
      for (int i = 0; i < pairs.length; i++) {
         if (pairs[i].length() == 0) continue;
         int eq = pairs[i].indexOf('=');
         String k = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
         String v = eq < 0 ? "" : pairs[i].substring(eq + 1);
         try {
            // The pair is decoded first, so text that is already encoded is not encoded twice.
            // URLDecoder also turns "+" into a space.
            all.add(TwitterConnector.urlEncode(URLDecoder.decode(k, "UTF-8")) + "=" + TwitterConnector.urlEncode(URLDecoder.decode(v, "UTF-8")));
         } catch (java.io.UnsupportedEncodingException e) {
            throw new CatalogException("oauth:signature", e.getMessage());
         }
      }
   }
}

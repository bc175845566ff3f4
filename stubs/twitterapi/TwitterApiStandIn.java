// Test-only stand-in for the Twitter REST API 1.1 (the real service cannot be had here); see the class comment.
package twitterapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the Twitter REST API 1.1 (the real service can't be had in tests): an HTTPS server
 * on this machine (port 443, reached as api.twitter.com through the test JVM's hosts file) that
 * keeps users, tweets, direct messages, favorites, follows, lists, trends, places and rate limits
 * in memory, loaded from a small seed file. Every request is checked: an OAuth 1.0a HMAC-SHA1
 * signature against the seed's consumer key and the users' tokens, a bearer token, or xAuth user
 * and password at oauth/access_token. Errors are answered as the API does: a status and
 * {"errors":[{"code":..,"message":..}]}. Its certificate is made at start with keytool.
 */
public class TwitterApiStandIn {
   private static TwitterApiStandIn shared;

   private final JsonObject seed;
   private final String consumerKey, consumerSecret, bearer;
   private final int pageSize;
   private final Map<Long, JsonObject> users = new TreeMap<Long, JsonObject>();
   private final Map<String, String[]> tokens = new HashMap<String, String[]>(); // token -> {secret, userId or "" for a request token, verifier, callback}
   private final TreeMap<Long, JsonObject> tweets = new TreeMap<Long, JsonObject>();
   private final TreeMap<Long, JsonObject> dms = new TreeMap<Long, JsonObject>();
   private final Set<String> follows = new LinkedHashSet<String>(); // "follower>followed"
   private final Set<String> favorites = new LinkedHashSet<String>(); // "user>tweet"
   private final Map<Long, JsonObject> lists = new TreeMap<Long, JsonObject>();
   private final Map<String, int[]> rateCounts = new HashMap<String, int[]>();
   private long nextId = 1000;
   private HttpsServer server;
   private File certificate;

   public TwitterApiStandIn(File seedFile) throws Exception {
      seed = JsonParser.parseString(new String(read(new FileInputStream(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
      consumerKey = seed.get("consumer_key").getAsString();
      consumerSecret = seed.get("consumer_secret").getAsString();
      bearer = seed.get("bearer_token").getAsString();
      pageSize = seed.get("page_size").getAsInt();
      for (JsonElement e : seed.getAsJsonArray("users")) {
         JsonObject u = e.getAsJsonObject();
         users.put(u.get("id").getAsLong(), u);
         tokens.put(u.get("token").getAsString(), new String[]{u.get("token_secret").getAsString(), u.get("id").getAsString(), "", ""});
      }
      for (JsonElement e : seed.getAsJsonArray("tweets")) put(tweets, e.getAsJsonObject());
      for (JsonElement e : seed.getAsJsonArray("dms")) put(dms, e.getAsJsonObject());
      for (JsonElement e : seed.getAsJsonArray("follows")) follows.add(e.getAsJsonArray().get(0) + ">" + e.getAsJsonArray().get(1));
      for (JsonElement e : seed.getAsJsonArray("favorites")) favorites.add(e.getAsJsonArray().get(0) + ">" + e.getAsJsonArray().get(1));
      for (JsonElement e : seed.getAsJsonArray("lists")) lists.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
   }

   private void put(Map<Long, JsonObject> map, JsonObject o) {
      long id = o.get("id").getAsLong();
      map.put(id, o);
      nextId = Math.max(nextId, id + 1);
   }

   /** The stand-in of this JVM, started on first use from stubs/twitterapi/seed.json. */
   public static synchronized TwitterApiStandIn shared() throws Exception {
      if (shared == null) {
         TwitterApiStandIn s = new TwitterApiStandIn(new File("stubs/twitterapi/seed.json"));
         s.start(443);
         shared = s;
      }
      return shared;
   }

   public static void main(String[] args) throws Exception {
      TwitterApiStandIn s = new TwitterApiStandIn(new File(args.length > 0 ? args[0] : "stubs/twitterapi/seed.json"));
      s.start(args.length > 1 ? Integer.parseInt(args[1]) : 443);
      System.out.println("Twitter API stand-in on port " + s.server.getAddress().getPort() + ", certificate " + s.certificate);
   }

   /** The PEM file of the server certificate, for the SSLCert property. */
   public String certificatePath() {
      return certificate.getAbsolutePath();
   }

   /** Makes a self-signed certificate for the name with keytool; returns the PKCS12 key store. */
   public static File makeKeyStore(File dir, String name) throws Exception {
      File ks = new File(dir, name + ".p12");
      Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
         "-genkeypair", "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", "standin", "-keypass", "standin",
         "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=" + name,
         "-ext", "SAN=dns:" + name).redirectErrorStream(true).start();
      read(p.getInputStream());
      if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
      return ks;
   }

   /** Writes the certificate of a key store made by makeKeyStore as a PEM file beside it. */
   public static File writePem(File ks) throws Exception {
      KeyStore store = KeyStore.getInstance("PKCS12");
      store.load(new FileInputStream(ks), "standin".toCharArray());
      Certificate cert = store.getCertificate("server");
      File pem = new File(ks.getPath().replace(".p12", ".pem"));
      OutputStream out = new FileOutputStream(pem);
      out.write(("-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(cert.getEncoded())
         + "\n-----END CERTIFICATE-----\n").getBytes(StandardCharsets.US_ASCII));
      out.close();
      return pem;
   }

   public void start(int port) throws Exception {
      File dir = new File(System.getProperty("java.io.tmpdir"), "twitter-standin-" + System.nanoTime());
      dir.mkdirs();
      File ks = makeKeyStore(dir, "api.twitter.com");
      certificate = writePem(ks);
      KeyStore store = KeyStore.getInstance("PKCS12");
      store.load(new FileInputStream(ks), "standin".toCharArray());
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(store, "standin".toCharArray());
      SSLContext ssl = SSLContext.getInstance("TLS");
      ssl.init(kmf.getKeyManagers(), null, null);
      // Another test JVM may hold the port for a while: wait for it.
      for (int i = 0; ; i++) {
         try {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 16);
            break;
         } catch (BindException e) {
            if (i >= 240) throw e;
            Thread.sleep(500);
         }
      }
      server.setHttpsConfigurator(new HttpsConfigurator(ssl));
      server.createContext("/", this::handle);
      server.start();
   }

   // ---------------------------------------------------------------- requests

   private static class ApiError extends Exception {
      final int status, code;
      ApiError(int status, int code, String message) {
         super(message);
         this.status = status;
         this.code = code;
      }
   }

   private static class Request {
      String method, path;
      Map<String, String> params = new LinkedHashMap<String, String>();
      long userId = -1; // -1: app-only
   }

   private synchronized void handle(HttpExchange ex) {
      int status = 200;
      String body, type = "application/json;charset=utf-8";
      try {
         Request r = new Request();
         r.method = ex.getRequestMethod();
         r.path = ex.getRequestURI().getRawPath();
         String form = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
         List<String[]> all = new ArrayList<String[]>();
         parseForm(ex.getRequestURI().getRawQuery(), all);
         String ct = ex.getRequestHeaders().getFirst("Content-Type");
         if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) parseForm(form, all);
         for (String[] p : all) r.params.put(p[0], p[1]);
         Object result = route(r, ex.getRequestHeaders().getFirst("Authorization"), all, ex);
         if (result instanceof String) {
            body = (String) result;
            type = body.startsWith("<") ? "text/html" : "application/x-www-form-urlencoded";
         } else {
            body = result.toString();
         }
         if (ex.getResponseHeaders().containsKey("Location")) status = 302;
      } catch (ApiError e) {
         status = e.status;
         body = "{\"errors\":[{\"code\":" + e.code + ",\"message\":" + new com.google.gson.JsonPrimitive(e.getMessage()) + "}]}";
      } catch (Exception e) {
         status = 500;
         body = "{\"errors\":[{\"code\":131,\"message\":\"Internal error\"}]}";
      }
      try {
         byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
         ex.getResponseHeaders().set("Content-Type", type);
         ex.sendResponseHeaders(status, bytes.length);
         ex.getResponseBody().write(bytes);
      } catch (Exception ignored) {
      } finally {
         ex.close();
      }
   }

   private Object route(Request r, String authorization, List<String[]> all, HttpExchange ex) throws Exception {
      String p = r.path;
      if (p.equals("/oauth/authorize")) return authorizePage(r, ex);
      if (p.equals("/oauth2/token")) return bearerToken(r, authorization);
      String[] oauth = authenticate(r, authorization, all);
      if (p.equals("/oauth/request_token")) {
         String t = "rt" + (nextId++), s = "rs" + (nextId++);
         tokens.put(t, new String[]{s, "", "", oauth[1]});
         return "oauth_token=" + t + "&oauth_token_secret=" + s + "&oauth_callback_confirmed=true";
      }
      if (p.equals("/oauth/access_token")) return accessToken(r, oauth);
      if (!p.startsWith("/1.1/") || !p.endsWith(".json")) throw new ApiError(404, 34, "Sorry, that page does not exist.");
      p = p.substring(5, p.length() - 5);
      String family = p.contains("/") ? p.substring(0, p.indexOf('/')) : p;
      Matcher m = Pattern.compile("^(.*?)/(\\d+)$").matcher(p);
      String idInPath = null;
      if (m.matches() && !p.startsWith("trends")) {
         idInPath = m.group(2);
         p = m.group(1) + "/:id";
      }
      count(family, "/" + p);
      boolean post = r.method.equals("POST");
      // Read endpoints open to app-only (bearer) requests; every other one needs a user.
      Set<String> appOnly = new HashSet<String>(Arrays.asList("statuses/user_timeline", "statuses/show", "statuses/show/:id", "statuses/lookup",
         "statuses/retweets/:id", "search/tweets", "followers/ids", "friends/ids", "users/lookup", "users/show", "lists/list",
         "lists/memberships", "lists/show", "lists/members", "lists/subscribers", "lists/statuses", "trends/place", "trends/closest",
         "trends/available", "geo/search", "geo/reverse_geocode", "application/rate_limit_status"));
      if (r.userId < 0 && !appOnly.contains(p)) throw new ApiError(403, 220, "Your credentials do not allow access to this resource.");
      if (idInPath != null) r.params.put("id", idInPath);
      long me = r.userId;
      switch (post ? "POST " + p : p) {
         case "account/verify_credentials": return user(me, me);
         case "account/settings": return settings(me);
         case "statuses/home_timeline": return timeline(r, t -> t.get("user").getAsLong() == me || follows.contains(me + ">" + t.get("user").getAsLong()));
         case "statuses/user_timeline": { long u = userParam(r, "user_id", "screen_name", me); return timeline(r, t -> t.get("user").getAsLong() == u); }
         case "statuses/mentions_timeline": { String n = "@" + users.get(me).get("screen_name").getAsString().toLowerCase(); return timeline(r, t -> t.get("text").getAsString().toLowerCase().contains(n)); }
         case "statuses/retweets_of_me": return timeline(r, t -> t.get("user").getAsLong() == me && retweetsOf(t.get("id").getAsLong()) > 0);
         case "statuses/retweets/:id": { long id = tweetId(r); return timeline(r, t -> t.has("retweet_of") && t.get("retweet_of").getAsLong() == id); }
         case "statuses/show": case "statuses/show/:id": return tweet(tweetId(r), me);
         case "statuses/lookup": { JsonArray a = new JsonArray(); for (String id : r.params.getOrDefault("id", "").split(",")) if (tweets.containsKey(Long.parseLong(id.trim()))) a.add(tweet(Long.parseLong(id.trim()), me)); return a; }
         case "POST statuses/update": return update(r, me);
         case "POST statuses/retweet/:id": return retweet(tweetId(r), me);
         case "POST statuses/destroy/:id": { long id = tweetId(r); JsonObject t = tweet(id, me); if (tweets.get(id).get("user").getAsLong() != me) throw new ApiError(403, 183, "You may not delete another user's status."); tweets.remove(id); return t; }
         case "search/tweets": return search(r, me);
         case "direct_messages": return page(r, dms, d -> d.get("recipient").getAsLong() == me, d -> dm(d, me));
         case "direct_messages/sent": return page(r, dms, d -> d.get("sender").getAsLong() == me, d -> dm(d, me));
         case "direct_messages/show": return dm(dmOf(r, me), me);
         case "POST direct_messages/new": return sendDm(r, me);
         case "POST direct_messages/destroy": { JsonObject d = dm(dmOf(r, me), me); dms.remove(d.get("id").getAsLong()); return d; }
         case "favorites/list": { long u = userParam(r, "user_id", "screen_name", me); return timeline(r, t -> favorites.contains(u + ">" + t.get("id").getAsLong())); }
         case "POST favorites/create": { long id = tweetId(r); tweet(id, me); if (!favorites.add(me + ">" + id)) throw new ApiError(403, 139, "You have already favorited this status."); return tweet(id, me); }
         case "POST favorites/destroy": { long id = tweetId(r); tweet(id, me); if (!favorites.remove(me + ">" + id)) throw new ApiError(404, 144, "No status found with that ID."); return tweet(id, me); }
         case "followers/ids": return ids(r, userParam(r, "user_id", "screen_name", me), false);
         case "friends/ids": return ids(r, userParam(r, "user_id", "screen_name", me), true);
         case "users/lookup": return lookup(r, me);
         case "users/show": return user(userParam(r, "user_id", "screen_name", -1), me);
         case "users/search": return userSearch(r, me);
         case "POST friendships/create": { long u = userParam(r, "user_id", "screen_name", -1); follows.add(me + ">" + u); return user(u, me); }
         case "POST friendships/destroy": { long u = userParam(r, "user_id", "screen_name", -1); follows.remove(me + ">" + u); return user(u, me); }
         case "lists/list": { long u = userParam(r, "user_id", "screen_name", me); JsonArray a = new JsonArray(); for (JsonObject l : lists.values()) if (l.get("owner").getAsLong() == u || has(l, "subscribers", u)) a.add(list(l, me)); return a; }
         case "lists/memberships": { long u = userParam(r, "user_id", "screen_name", me); List<JsonElement> a = new ArrayList<JsonElement>(); for (JsonObject l : lists.values()) if (has(l, "members", u)) a.add(list(l, me)); return cursored(r, a, "lists"); }
         case "lists/show": return list(listOf(r), me);
         case "lists/members": return listUsers(r, listOf(r), "members", me);
         case "lists/subscribers": return listUsers(r, listOf(r), "subscribers", me);
         case "lists/statuses": { JsonObject l = listOf(r); return timeline(r, t -> has(l, "members", t.get("user").getAsLong())); }
         case "trends/place": return trends(r);
         case "trends/closest": case "trends/available": return trendPlaces(r);
         case "geo/search": case "geo/reverse_geocode": return places(r);
         case "application/rate_limit_status": return rateLimits(r);
         default: throw new ApiError(404, 34, "Sorry, that page does not exist.");
      }
   }

   // ---------------------------------------------------------------- authentication

   /** Checks the OAuth 1.0a signature or the bearer token; returns {token, callback}. */
   private String[] authenticate(Request r, String authorization, List<String[]> all) throws Exception {
      if (authorization == null) throw new ApiError(400, 215, "Bad Authentication data.");
      if (authorization.startsWith("Bearer ")) {
         if (!authorization.substring(7).trim().equals(bearer)) throw new ApiError(401, 89, "Invalid or expired token.");
         r.userId = -1;
         return new String[]{"", ""};
      }
      if (!authorization.startsWith("OAuth ")) throw new ApiError(400, 215, "Bad Authentication data.");
      Map<String, String> o = new HashMap<String, String>();
      Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(authorization);
      List<String[]> signed = new ArrayList<String[]>(all);
      while (m.find()) {
         String v = URLDecoder.decode(m.group(2), "UTF-8");
         o.put(m.group(1), v);
         if (!m.group(1).equals("oauth_signature") && !m.group(1).equals("realm")) signed.add(new String[]{m.group(1), v});
      }
      if (!consumerKey.equals(o.get("oauth_consumer_key")) || !"HMAC-SHA1".equals(o.get("oauth_signature_method"))) {
         throw new ApiError(401, 32, "Could not authenticate you.");
      }
      long ts = Long.parseLong(o.containsKey("oauth_timestamp") ? o.get("oauth_timestamp") : "0");
      if (Math.abs(System.currentTimeMillis() / 1000 - ts) > 300) throw new ApiError(401, 135, "Timestamp out of bounds.");
      String token = o.containsKey("oauth_token") ? o.get("oauth_token") : "";
      String[] t = tokens.get(token);
      if (token.length() > 0 && t == null) throw new ApiError(401, 89, "Invalid or expired token.");
      List<String> pairs = new ArrayList<String>();
      for (String[] p : signed) pairs.add(enc(p[0]) + "=" + enc(p[1]));
      Collections.sort(pairs);
      String base = r.method + "&" + enc("https://api.twitter.com" + r.path) + "&" + enc(String.join("&", pairs));
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(new SecretKeySpec((enc(consumerSecret) + "&" + enc(t == null ? "" : t[0])).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
      String expected = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
      if (!expected.equals(o.get("oauth_signature"))) throw new ApiError(401, 32, "Could not authenticate you.");
      boolean tokenStep = r.path.startsWith("/oauth/");
      if (!tokenStep && (t == null || t[1].isEmpty())) throw new ApiError(401, 89, "Invalid or expired token.");
      r.userId = t == null || t[1].isEmpty() ? -1 : Long.parseLong(t[1]);
      return new String[]{token, o.containsKey("oauth_callback") ? o.get("oauth_callback") : "oob", o.containsKey("oauth_verifier") ? o.get("oauth_verifier") : ""};
   }

   /** xAuth (x_auth_username, x_auth_password) or a request token with its verifier. */
   private String accessToken(Request r, String[] oauth) throws ApiError {
      long uid;
      if ("client_auth".equals(r.params.get("x_auth_mode"))) {
         uid = userParam(r, "", "x_auth_username", -1);
         if (!users.get(uid).get("password").getAsString().equals(r.params.get("x_auth_password"))) {
            throw new ApiError(401, 32, "Invalid user name or password.");
         }
      } else {
         String[] t = tokens.get(oauth[0]);
         if (t == null || !t[1].isEmpty() || t[2].isEmpty() || !t[2].equals(oauth[2])) throw new ApiError(401, 89, "Invalid or expired token.");
         tokens.remove(oauth[0]);
         uid = Long.parseLong(t[2].substring(0, t[2].indexOf('-')));
      }
      JsonObject u = users.get(uid);
      return "oauth_token=" + u.get("token").getAsString() + "&oauth_token_secret=" + u.get("token_secret").getAsString()
         + "&user_id=" + uid + "&screen_name=" + u.get("screen_name").getAsString();
   }

   /** The page where a user signs in and grants a request token: gives the verifier (PIN) or redirects to the callback. */
   private String authorizePage(Request r, HttpExchange ex) throws ApiError {
      String[] t = tokens.get(r.params.get("oauth_token"));
      if (t == null || !t[1].isEmpty()) throw new ApiError(401, 89, "Invalid or expired token.");
      if (!r.params.containsKey("session[username_or_email]")) {
         return "<html><form method='post'><input name='oauth_token' value='" + r.params.get("oauth_token")
            + "'/><input name='session[username_or_email]'/><input name='session[password]' type='password'/></form></html>";
      }
      long uid = userParam(r, "", "session[username_or_email]", -1);
      if (!users.get(uid).get("password").getAsString().equals(r.params.get("session[password]"))) throw new ApiError(401, 32, "Invalid user name or password.");
      t[2] = uid + "-" + (nextId++);
      if (t[3].equals("oob")) return "<html><code>" + t[2] + "</code></html>";
      ex.getResponseHeaders().set("Location", t[3] + (t[3].contains("?") ? "&" : "?") + "oauth_token=" + r.params.get("oauth_token") + "&oauth_verifier=" + t[2]);
      return "<html>redirect</html>";
   }

   private JsonObject bearerToken(Request r, String authorization) throws Exception {
      String expected = "Basic " + Base64.getEncoder().encodeToString((enc(consumerKey) + ":" + enc(consumerSecret)).getBytes(StandardCharsets.UTF_8));
      if (!expected.equals(authorization)) throw new ApiError(403, 99, "Unable to verify your credentials");
      if (!"client_credentials".equals(r.params.get("grant_type"))) throw new ApiError(403, 170, "Missing required parameter: grant_type");
      JsonObject o = new JsonObject();
      o.addProperty("token_type", "bearer");
      o.addProperty("access_token", bearer);
      return o;
   }

   private void count(String family, String resource) throws ApiError {
      int[] c = rateCounts.get(resource);
      if (c == null) rateCounts.put(resource, c = new int[]{0});
      int limit = seed.getAsJsonObject("rate_limits").has(family) ? seed.getAsJsonObject("rate_limits").get(family).getAsInt() : 180;
      if (c[0] >= limit) throw new ApiError(429, 88, "Rate limit exceeded");
      c[0]++;
   }

   // ---------------------------------------------------------------- objects

   private long userParam(Request r, String idName, String nameName, long dflt) throws ApiError {
      String id = r.params.get(idName), name = r.params.get(nameName);
      if (id != null && !id.isEmpty()) {
         if (users.containsKey(Long.parseLong(id))) return Long.parseLong(id);
         throw new ApiError(404, 50, "User not found.");
      }
      if (name != null && !name.isEmpty()) {
         for (JsonObject u : users.values()) if (u.get("screen_name").getAsString().equalsIgnoreCase(name)) return u.get("id").getAsLong();
         throw new ApiError(404, 50, "User not found.");
      }
      if (dflt < 0) throw new ApiError(400, 38, (idName.isEmpty() ? nameName : idName) + " parameter is missing.");
      return dflt;
   }

   private JsonObject user(long id, long me) throws ApiError {
      JsonObject s = users.get(id);
      if (s == null) throw new ApiError(404, 50, "User not found.");
      JsonObject u = new JsonObject();
      u.addProperty("id", id);
      u.addProperty("id_str", String.valueOf(id));
      for (String k : new String[]{"name", "screen_name", "location", "description", "created_at", "lang", "time_zone"}) u.add(k, s.get(k));
      u.addProperty("url", "https://example.org/" + s.get("screen_name").getAsString());
      u.addProperty("protected", false);
      int followers = 0, friends = 0, statuses = 0, favs = 0, listed = 0;
      for (String f : follows) { if (f.endsWith(">" + id)) followers++; if (f.startsWith(id + ">")) friends++; }
      for (JsonObject t : tweets.values()) if (t.get("user").getAsLong() == id) statuses++;
      for (String f : favorites) if (f.startsWith(id + ">")) favs++;
      for (JsonObject l : lists.values()) if (has(l, "members", id)) listed++;
      u.addProperty("followers_count", followers);
      u.addProperty("friends_count", friends);
      u.addProperty("listed_count", listed);
      u.addProperty("favourites_count", favs);
      u.addProperty("statuses_count", statuses);
      u.addProperty("utc_offset", s.get("utc_offset").getAsInt());
      u.addProperty("geo_enabled", true);
      u.addProperty("verified", false);
      u.addProperty("contributors_enabled", false);
      u.addProperty("is_translator", false);
      u.addProperty("profile_image_url", "http://pbs.example.org/" + id + ".png");
      u.addProperty("profile_image_url_https", "https://pbs.example.org/" + id + ".png");
      u.addProperty("default_profile", true);
      u.addProperty("default_profile_image", false);
      u.addProperty("following", me >= 0 && follows.contains(me + ">" + id));
      u.addProperty("follow_request_sent", false);
      u.addProperty("notifications", false);
      return u;
   }

   private int retweetsOf(long id) {
      int n = 0;
      for (JsonObject t : tweets.values()) if (t.has("retweet_of") && t.get("retweet_of").getAsLong() == id) n++;
      return n;
   }

   private long tweetId(Request r) throws ApiError {
      String id = r.params.get("id");
      if (id == null || id.isEmpty()) throw new ApiError(400, 38, "id parameter is missing.");
      if (!tweets.containsKey(Long.parseLong(id))) throw new ApiError(404, 144, "No status found with that ID.");
      return Long.parseLong(id);
   }

   private JsonObject tweet(long id, long me) throws ApiError {
      JsonObject s = tweets.get(id);
      if (s == null) throw new ApiError(404, 144, "No status found with that ID.");
      JsonObject t = new JsonObject();
      t.addProperty("created_at", s.get("created_at").getAsString());
      t.addProperty("id", id);
      t.addProperty("id_str", String.valueOf(id));
      t.addProperty("text", s.get("text").getAsString());
      t.addProperty("source", "web");
      t.addProperty("truncated", false);
      t.addProperty("lang", "en");
      t.add("in_reply_to_status_id", s.has("in_reply_to") ? s.get("in_reply_to") : JsonNull.INSTANCE);
      t.add("user", user(s.get("user").getAsLong(), me));
      t.add("contributors", JsonNull.INSTANCE);
      if (s.has("place")) {
         JsonObject p = place(s.get("place").getAsString());
         t.add("place", p);
         JsonObject c = new JsonObject();
         c.addProperty("type", "Point");
         JsonArray xy = new JsonArray();
         xy.add(p.get("long"));
         xy.add(p.get("lat"));
         c.add("coordinates", xy);
         t.add("coordinates", c);
      } else {
         t.add("place", JsonNull.INSTANCE);
         t.add("coordinates", JsonNull.INSTANCE);
      }
      if (s.has("retweet_of") && tweets.containsKey(s.get("retweet_of").getAsLong())) t.add("retweeted_status", tweet(s.get("retweet_of").getAsLong(), me));
      t.addProperty("retweet_count", retweetsOf(id));
      int favs = 0;
      for (String f : favorites) if (f.endsWith(">" + id)) favs++;
      t.addProperty("favorite_count", favs);
      t.addProperty("favorited", favorites.contains(me + ">" + id));
      boolean retweeted = false;
      for (JsonObject o : tweets.values()) retweeted |= o.has("retweet_of") && o.get("retweet_of").getAsLong() == id && o.get("user").getAsLong() == me;
      t.addProperty("retweeted", retweeted);
      t.add("entities", entities(s.get("text").getAsString()));
      return t;
   }

   private JsonObject entities(String text) {
      JsonObject e = new JsonObject();
      JsonArray tags = new JsonArray(), mentions = new JsonArray(), urls = new JsonArray();
      Matcher m = Pattern.compile("#(\\w+)|@(\\w+)|(https?://\\S+)").matcher(text);
      while (m.find()) {
         JsonObject o = new JsonObject();
         JsonArray idx = new JsonArray();
         idx.add(m.start());
         idx.add(m.end());
         if (m.group(1) != null) { o.addProperty("text", m.group(1)); tags.add(o); }
         else if (m.group(2) != null) { o.addProperty("screen_name", m.group(2)); mentions.add(o); }
         else { o.addProperty("url", m.group(3)); o.addProperty("expanded_url", m.group(3)); urls.add(o); }
         o.add("indices", idx);
      }
      e.add("hashtags", tags);
      e.add("user_mentions", mentions);
      e.add("urls", urls);
      return e;
   }

   private static String date(long millis) {
      SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
      f.setTimeZone(TimeZone.getTimeZone("UTC"));
      return f.format(new Date(millis));
   }

   private interface Filter {
      boolean accept(JsonObject o) throws ApiError;
   }

   private interface Render {
      JsonObject of(JsonObject o) throws ApiError;
   }

   private JsonArray timeline(Request r, Filter filter) throws ApiError {
      return page(r, tweets, filter, t -> tweet(t.get("id").getAsLong(), r.userId));
   }

   /** Newest first; since_id and max_id (inclusive) bound the ids; at most page_size per page. */
   private JsonArray page(Request r, TreeMap<Long, JsonObject> store, Filter filter, Render render) throws ApiError {
      JsonArray a = new JsonArray();
      long since = Long.parseLong(r.params.containsKey("since_id") ? r.params.get("since_id") : "0");
      long max = Long.parseLong(r.params.containsKey("max_id") ? r.params.get("max_id") : String.valueOf(Long.MAX_VALUE));
      int count = Math.min(pageSize, Integer.parseInt(r.params.containsKey("count") ? r.params.get("count") : "20"));
      for (JsonObject o : store.descendingMap().values()) {
         long id = o.get("id").getAsLong();
         if (id > since && id <= max && filter.accept(o) && a.size() < count) a.add(render.of(o));
      }
      return a;
   }

   private JsonObject update(Request r, long me) throws ApiError {
      String text = r.params.get("status");
      if (text == null || text.isEmpty()) throw new ApiError(400, 170, "Missing required parameter: status.");
      for (JsonObject t : tweets.values()) {
         if (t.get("user").getAsLong() == me && t.get("text").getAsString().equals(text)) throw new ApiError(403, 187, "Status is a duplicate.");
      }
      JsonObject t = new JsonObject();
      t.addProperty("id", nextId);
      t.addProperty("user", me);
      t.addProperty("text", text);
      t.addProperty("created_at", date(System.currentTimeMillis()));
      if (r.params.containsKey("in_reply_to_status_id")) t.addProperty("in_reply_to", Long.parseLong(r.params.get("in_reply_to_status_id")));
      put(tweets, t);
      return tweet(t.get("id").getAsLong(), me);
   }

   private JsonObject retweet(long id, long me) throws ApiError {
      for (JsonObject t : tweets.values()) {
         if (t.has("retweet_of") && t.get("retweet_of").getAsLong() == id && t.get("user").getAsLong() == me) {
            throw new ApiError(403, 327, "You have already retweeted this Tweet.");
         }
      }
      JsonObject t = new JsonObject();
      t.addProperty("id", nextId);
      t.addProperty("user", me);
      t.addProperty("text", "RT @" + users.get(tweets.get(id).get("user").getAsLong()).get("screen_name").getAsString() + ": " + tweets.get(id).get("text").getAsString());
      t.addProperty("created_at", date(System.currentTimeMillis()));
      t.addProperty("retweet_of", id);
      put(tweets, t);
      return tweet(t.get("id").getAsLong(), me);
   }

   private JsonObject search(Request r, long me) throws ApiError {
      final String q = r.params.get("q");
      if (q == null || q.isEmpty()) throw new ApiError(400, 25, "Query parameters are missing.");
      JsonArray found = timeline(r, t -> t.get("text").getAsString().toLowerCase().contains(q.toLowerCase()));
      JsonObject o = new JsonObject();
      o.add("statuses", found);
      JsonObject meta = new JsonObject();
      meta.addProperty("query", q);
      meta.addProperty("count", found.size());
      if (found.size() > 0) meta.addProperty("next_results", "?max_id=" + (found.get(found.size() - 1).getAsJsonObject().get("id").getAsLong() - 1) + "&q=" + enc(q));
      o.add("search_metadata", meta);
      return o;
   }

   private JsonObject dmOf(Request r, long me) throws ApiError {
      String id = r.params.get("id");
      if (id == null || id.isEmpty()) throw new ApiError(400, 38, "id parameter is missing.");
      JsonObject d = dms.get(Long.parseLong(id));
      if (d == null || d.get("sender").getAsLong() != me && d.get("recipient").getAsLong() != me) throw new ApiError(404, 34, "Sorry, that page does not exist.");
      return d;
   }

   private JsonObject dm(JsonObject s, long me) throws ApiError {
      JsonObject d = new JsonObject();
      d.addProperty("id", s.get("id").getAsLong());
      d.addProperty("id_str", s.get("id").getAsString());
      d.addProperty("text", s.get("text").getAsString());
      d.addProperty("created_at", s.get("created_at").getAsString());
      d.add("sender", user(s.get("sender").getAsLong(), me));
      d.add("recipient", user(s.get("recipient").getAsLong(), me));
      d.addProperty("sender_id", s.get("sender").getAsLong());
      d.addProperty("sender_screen_name", users.get(s.get("sender").getAsLong()).get("screen_name").getAsString());
      d.addProperty("recipient_id", s.get("recipient").getAsLong());
      d.addProperty("recipient_screen_name", users.get(s.get("recipient").getAsLong()).get("screen_name").getAsString());
      d.add("entities", entities(s.get("text").getAsString()));
      return d;
   }

   private JsonObject sendDm(Request r, long me) throws ApiError {
      long to = userParam(r, "user_id", "screen_name", -1);
      String text = r.params.get("text");
      if (text == null || text.isEmpty()) throw new ApiError(400, 38, "text parameter is missing.");
      if (!follows.contains(to + ">" + me)) throw new ApiError(403, 150, "You cannot send messages to users who are not following you.");
      JsonObject d = new JsonObject();
      d.addProperty("id", nextId);
      d.addProperty("sender", me);
      d.addProperty("recipient", to);
      d.addProperty("text", text);
      d.addProperty("created_at", date(System.currentTimeMillis()));
      put(dms, d);
      return dm(d, me);
   }

   /** A cursored page: cursor -1 is the first page, next_cursor 0 the last. */
   private JsonObject cursored(Request r, List<JsonElement> all, String name) {
      long cursor = Long.parseLong(r.params.containsKey("cursor") ? r.params.get("cursor") : "-1");
      int from = cursor < 0 ? 0 : cursor == 0 ? all.size() : (int) cursor; // 0: past the last page
      int count = Math.min(pageSize, Integer.parseInt(r.params.containsKey("count") ? r.params.get("count") : "20"));
      JsonArray a = new JsonArray();
      for (int i = from; i < Math.min(all.size(), from + count); i++) a.add(all.get(i));
      JsonObject o = new JsonObject();
      o.add(name, a);
      o.addProperty("next_cursor", from + count < all.size() ? from + count : 0);
      o.addProperty("next_cursor_str", String.valueOf(from + count < all.size() ? from + count : 0));
      o.addProperty("previous_cursor", from == 0 ? 0 : -Math.max(1, from - count));
      return o;
   }

   private JsonObject ids(Request r, long u, boolean friends) {
      List<JsonElement> all = new ArrayList<JsonElement>();
      for (String f : follows) {
         String[] p = f.split(">");
         if ((friends ? p[0] : p[1]).equals(String.valueOf(u))) all.add(new com.google.gson.JsonPrimitive(Long.parseLong(friends ? p[1] : p[0])));
      }
      return cursored(r, all, "ids");
   }

   private JsonArray lookup(Request r, long me) throws ApiError {
      JsonArray a = new JsonArray();
      String ids = r.params.get("user_id"), names = r.params.get("screen_name");
      if (ids != null) for (String id : ids.split(",")) if (users.containsKey(Long.parseLong(id.trim()))) a.add(user(Long.parseLong(id.trim()), me));
      if (names != null) for (String n : names.split(",")) for (JsonObject u : users.values()) if (u.get("screen_name").getAsString().equalsIgnoreCase(n.trim())) a.add(user(u.get("id").getAsLong(), me));
      if (a.size() == 0) throw new ApiError(404, 17, "No user matches for specified terms.");
      return a;
   }

   private JsonArray userSearch(Request r, long me) throws ApiError {
      String q = r.params.containsKey("q") ? r.params.get("q").toLowerCase() : "";
      int page = Integer.parseInt(r.params.containsKey("page") ? r.params.get("page") : "1");
      int count = Math.min(pageSize, Integer.parseInt(r.params.containsKey("count") ? r.params.get("count") : "20"));
      List<Long> found = new ArrayList<Long>();
      for (JsonObject u : users.values()) {
         if ((u.get("screen_name").getAsString() + " " + u.get("name").getAsString() + " " + u.get("description").getAsString()).toLowerCase().contains(q)) found.add(u.get("id").getAsLong());
      }
      JsonArray a = new JsonArray();
      for (int i = (page - 1) * count; i < Math.min(found.size(), page * count); i++) a.add(user(found.get(i), me));
      return a;
   }

   private boolean has(JsonObject l, String name, long u) {
      for (JsonElement e : l.getAsJsonArray(name)) if (e.getAsLong() == u) return true;
      return false;
   }

   private JsonObject listOf(Request r) throws ApiError {
      String id = r.params.get("list_id");
      if (id != null && !id.isEmpty()) {
         if (lists.containsKey(Long.parseLong(id))) return lists.get(Long.parseLong(id));
      } else if (r.params.containsKey("slug")) {
         long owner = userParam(r, "owner_id", "owner_screen_name", -1);
         for (JsonObject l : lists.values()) if (l.get("slug").getAsString().equals(r.params.get("slug")) && l.get("owner").getAsLong() == owner) return l;
      } else {
         throw new ApiError(400, 112, "You must specify either a list ID or a slug and owner.");
      }
      throw new ApiError(404, 34, "Sorry, that page does not exist.");
   }

   private JsonObject list(JsonObject s, long me) throws ApiError {
      JsonObject l = new JsonObject();
      long id = s.get("id").getAsLong();
      l.addProperty("id", id);
      l.addProperty("id_str", String.valueOf(id));
      for (String k : new String[]{"name", "slug", "description", "mode", "created_at"}) l.add(k, s.get(k));
      JsonObject owner = user(s.get("owner").getAsLong(), me);
      l.addProperty("full_name", "@" + owner.get("screen_name").getAsString() + "/" + s.get("slug").getAsString());
      l.addProperty("uri", "/" + owner.get("screen_name").getAsString() + "/lists/" + s.get("slug").getAsString());
      l.addProperty("member_count", s.getAsJsonArray("members").size());
      l.addProperty("subscriber_count", s.getAsJsonArray("subscribers").size());
      l.addProperty("following", me >= 0 && has(s, "subscribers", me));
      l.add("user", owner);
      return l;
   }

   private JsonObject listUsers(Request r, JsonObject l, String which, long me) throws ApiError {
      List<JsonElement> all = new ArrayList<JsonElement>();
      for (JsonElement e : l.getAsJsonArray(which)) all.add(user(e.getAsLong(), me));
      return cursored(r, all, "users");
   }

   private JsonArray trends(Request r) throws ApiError {
      String woeid = r.params.get("id");
      for (JsonElement e : seed.getAsJsonArray("trends")) {
         JsonObject s = e.getAsJsonObject();
         if (!s.get("woeid").getAsString().equals(woeid)) continue;
         JsonObject o = new JsonObject();
         JsonArray list = new JsonArray();
         for (JsonElement n : s.getAsJsonArray("names")) {
            JsonObject t = new JsonObject();
            t.add("name", n);
            t.addProperty("query", enc(n.getAsString()));
            t.addProperty("url", "http://twitter.com/search?q=" + enc(n.getAsString()));
            t.add("promoted_content", JsonNull.INSTANCE);
            t.add("events", JsonNull.INSTANCE);
            list.add(t);
         }
         o.add("trends", list);
         o.addProperty("as_of", s.get("as_of").getAsString());
         o.addProperty("created_at", s.get("as_of").getAsString());
         JsonArray loc = new JsonArray();
         JsonObject l = new JsonObject();
         l.add("name", s.get("name"));
         l.add("woeid", s.get("woeid"));
         loc.add(l);
         o.add("locations", loc);
         JsonArray a = new JsonArray();
         a.add(o);
         return a;
      }
      throw new ApiError(404, 34, "Sorry, that page does not exist.");
   }

   /** The trend locations, nearest first when lat and long are given. */
   private JsonArray trendPlaces(Request r) {
      List<JsonObject> all = new ArrayList<JsonObject>();
      for (JsonElement e : seed.getAsJsonArray("trends")) all.add(e.getAsJsonObject());
      if (r.params.containsKey("lat") && r.params.containsKey("long")) {
         final double lat = Double.parseDouble(r.params.get("lat")), lon = Double.parseDouble(r.params.get("long"));
         all.sort(Comparator.comparingDouble(s -> Math.hypot(s.get("lat").getAsDouble() - lat, s.get("long").getAsDouble() - lon)));
         all = all.subList(0, 1);
      }
      JsonArray a = new JsonArray();
      for (JsonObject s : all) {
         JsonObject o = new JsonObject();
         for (String k : new String[]{"name", "woeid", "country", "countryCode"}) o.add(k, s.get(k));
         o.addProperty("url", "http://where.yahooapis.com/v1/place/" + s.get("woeid").getAsString());
         a.add(o);
      }
      return a;
   }

   private JsonObject place(String id) {
      for (JsonElement e : seed.getAsJsonArray("places")) {
         JsonObject p = e.getAsJsonObject();
         if (p.get("id").getAsString().equals(id)) {
            JsonObject o = p.deepCopy();
            o.addProperty("url", "https://api.twitter.com/1.1/geo/id/" + id + ".json");
            JsonObject box = new JsonObject();
            box.addProperty("type", "Polygon");
            JsonArray ring = new JsonArray(), corner = new JsonArray();
            corner.add(p.get("long"));
            corner.add(p.get("lat"));
            ring.add(corner);
            JsonArray coords = new JsonArray();
            coords.add(ring);
            box.add("coordinates", coords);
            o.add("bounding_box", box);
            o.add("attributes", new JsonObject());
            return o;
         }
      }
      return null;
   }

   /** Places matching query (by name) or nearest to lat/long first, at most max_results. */
   private JsonObject places(Request r) throws ApiError {
      List<JsonObject> all = new ArrayList<JsonObject>();
      String q = r.params.get("query");
      for (JsonElement e : seed.getAsJsonArray("places")) {
         JsonObject p = e.getAsJsonObject();
         if (q == null || p.get("full_name").getAsString().toLowerCase().contains(q.toLowerCase())) all.add(place(p.get("id").getAsString()));
      }
      if (r.params.containsKey("lat") && r.params.containsKey("long")) {
         final double lat = Double.parseDouble(r.params.get("lat")), lon = Double.parseDouble(r.params.get("long"));
         all.sort(Comparator.comparingDouble(p -> Math.hypot(p.get("lat").getAsDouble() - lat, p.get("long").getAsDouble() - lon)));
      } else if (q == null && !r.params.containsKey("ip")) {
         throw new ApiError(400, 38, "lat parameter is missing.");
      }
      int max = Integer.parseInt(r.params.containsKey("max_results") ? r.params.get("max_results") : "20");
      JsonArray a = new JsonArray();
      for (int i = 0; i < Math.min(max, all.size()); i++) a.add(all.get(i));
      JsonObject result = new JsonObject(), o = new JsonObject();
      result.add("places", a);
      o.add("result", result);
      return o;
   }

   private JsonObject rateLimits(Request r) {
      JsonObject resources = new JsonObject();
      Set<String> wanted = r.params.containsKey("resources") ? new HashSet<String>(Arrays.asList(r.params.get("resources").split(","))) : null;
      List<String> names = new ArrayList<String>(rateCounts.keySet());
      Collections.sort(names);
      long reset = System.currentTimeMillis() / 1000 + 900;
      for (String res : names) {
         String family = res.substring(1, res.indexOf('/', 1) < 0 ? res.length() : res.indexOf('/', 1));
         if (wanted != null && !wanted.contains(family)) continue;
         if (!resources.has(family)) resources.add(family, new JsonObject());
         int limit = seed.getAsJsonObject("rate_limits").has(family) ? seed.getAsJsonObject("rate_limits").get(family).getAsInt() : 180;
         JsonObject o = new JsonObject();
         o.addProperty("limit", limit);
         o.addProperty("remaining", limit - rateCounts.get(res)[0]);
         o.addProperty("reset", reset);
         resources.getAsJsonObject(family).add(res, o);
      }
      JsonObject o = new JsonObject();
      o.add("resources", resources);
      return o;
   }

   // ---------------------------------------------------------------- helpers

   private JsonObject settings(long me) {
      JsonObject u = users.get(me), o = new JsonObject();
      o.add("screen_name", u.get("screen_name"));
      o.addProperty("always_use_https", true);
      o.addProperty("discoverable_by_email", true);
      o.addProperty("discoverable_by_mobile", false);
      o.addProperty("geo_enabled", true);
      o.add("language", u.get("lang"));
      o.addProperty("protected", false);
      o.addProperty("show_all_inline_media", false);
      JsonObject sleep = new JsonObject();
      sleep.addProperty("enabled", false);
      sleep.add("start_time", JsonNull.INSTANCE);
      sleep.add("end_time", JsonNull.INSTANCE);
      o.add("sleep_time", sleep);
      JsonObject tz = new JsonObject();
      tz.add("name", u.get("time_zone"));
      tz.add("tzinfo_name", u.get("time_zone"));
      tz.add("utc_offset", u.get("utc_offset"));
      o.add("time_zone", tz);
      JsonArray trend = new JsonArray();
      JsonObject t = seed.getAsJsonArray("trends").get(0).getAsJsonObject(), loc = new JsonObject();
      for (String k : new String[]{"name", "woeid", "country", "countryCode"}) loc.add(k, t.get(k));
      trend.add(loc);
      o.add("trend_location", trend);
      return o;
   }

   private static void parseForm(String text, List<String[]> out) throws UnsupportedEncodingException {
      if (text == null || text.isEmpty()) return;
      for (String pair : text.split("&")) {
         if (pair.isEmpty()) continue;
         int eq = pair.indexOf('=');
         out.add(new String[]{URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8")});
      }
   }

   /** RFC 3986 percent-encoding, as OAuth 1.0a signs. */
   static String enc(String s) {
      StringBuilder sb = new StringBuilder();
      for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
         char c = (char) (b & 0xff);
         if (Character.isLetterOrDigit(c) && c < 128 || "-._~".indexOf(c) >= 0) sb.append(c);
         else sb.append(String.format("%%%02X", b & 0xff));
      }
      return sb.toString();
   }

   private static byte[] read(InputStream in) throws java.io.IOException {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      int n;
      while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
      in.close();
      return out.toByteArray();
   }
}

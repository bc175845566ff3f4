package DalroVel;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;
import twitterapi.TwitterApiStandIn;

/** HTTP, OAuth, JSON paging and dates against the Twitter API stand-in. */
public class TwitterHttpTest {
   private static final String API = "https://api.twitter.com/1.1/";
   private static TwitterApiStandIn api;

   @BeforeClass
   public static void start() throws Exception {
      api = TwitterApiStandIn.shared();
   }

   /** A context with alice's OAuth keys, trusting the stand-in; pairs override or add inputs. */
   private static ScriptContext context(String... pairs) {
      ScriptContext c = new ScriptContext();
      Item in = c.getInputs();
      in.set("sslcert", api.certificatePath());
      in.set("oauth_client_id", "standin-consumer-key");
      in.set("oauth_client_secret", "standin-consumer-secret");
      in.set("token", "1-alicetoken");
      in.set("secret_key", "alice-token-secret");
      // Pairs are set after the defaults, so they can override them; "" clears alice's token for
      // other login paths.
      for (int i = 0; i < pairs.length; i += 2) in.set(pairs[i], pairs[i + 1]);
      return c;
   }

   private static TwitterConnector connector(ScriptContext c) {
      TwitterConnector con = new TwitterConnector();
      con.settings = c;
      // The constructor authenticates right away, so credential errors come from here.
      con.authenticate();
      return con;
   }

   private static Hashtable params(String... pairs) {
      Hashtable p = new Hashtable();
      for (int i = 0; i < pairs.length; i += 2) p.put(pairs[i], pairs[i + 1]);
      return p;
   }

   private static String message(Runnable r) {
      try {
         r.run();
      } catch (CatalogException e) {
         return e.getMessage();
      }
      // fail always throws; the return only satisfies the compiler.
      fail("no error");
      return null;
   }

   @Test
   public void signedRequestsReachTheStandIn() {
      ScriptContext c = context();
      TwitterOAuth client = new TwitterOAuth(c);
      HttpTransfer http = new HttpTransfer(c);
      // '#' and the space must be percent-encoded the same way in the URL and in the signature
      // base.
      String json = client.sendRequestWithParams(http, "GET", API + "search/tweets.json", params("q", "#world from"), c);
      assertTrue(json, json.contains("\"id\":101,"));
      // The form body is signed too: a newline and a non-ASCII letter must be encoded as OAuth does.
      json = client.sendRequestWithParams(http, "POST", API + "statuses/update.json", params("status", "two\nlines \u00e9 " + System.nanoTime()), c);
      // The JSON response escapes the newline as \n.
      assertTrue(json, json.contains("two\\nlines \u00e9"));
      // The tweet is deleted again, so the other tests see the stand-in's seed timeline.
      client.sendRequestWithParams(http, "POST", API + "statuses/destroy/" + json.replaceAll("(?s).*?\"id\":(\\d+).*", "$1") + ".json", null, c);
   }

   @Test
   public void authenticationPathsAndTheirErrors() {
      // A wrong consumer secret: the API's own message comes back through throwHttpError.
      final TwitterConnector bad = connector(context("oauth_client_secret", "wrong"));
      assertEquals("status code: 401 - error message: Could not authenticate you.", message(() ->
         bad.tryExecute(new HttpTransfer(bad.settings), "GET", API + "account/verify_credentials.json", new Hashtable())));

      // xAuth: user and password are traded for alice's token, which then signs requests.
      TwitterConnector x = connector(context("token", "", "secret_key", "", "user", "alice", "password", "alice-pw"));
      // xAuth fills in the token that was set empty.
      assertEquals("1-alicetoken", x.client.getToken());
      HttpTransfer http = new HttpTransfer(x.settings);
      x.tryExecute(http, "GET", API + "account/verify_credentials.json", new Hashtable());
      assertTrue(http.getResponseText().contains("\"screen_name\":\"alice\""));
      assertEquals("status code: 401 - error message: Invalid user name or password.",
         message(() -> connector(context("token", "", "secret_key", "", "user", "alice", "password", "nope"))));
      assertEquals("Either user/password or oauth access token/secret must be specified.",
         message(() -> connector(context("token", "", "secret_key", ""))));

      // App-only: the bearer token reads what app-only may read, and nothing else.
      final TwitterConnector app = connector(context("use_app_only_authentication", "true", "token", "AAAAstandinbearer", "secret_key", ""));
      HttpTransfer trends = new HttpTransfer(app.settings);
      app.tryExecute(trends, "GET", API + "trends/place.json", params("id", "1"));
      assertTrue(trends.getResponseText().contains("#jdbc"));
      assertEquals("status code: 403 - error message: Your credentials do not allow access to this resource.", message(() ->
         app.tryExecute(new HttpTransfer(app.settings), "GET", API + "statuses/home_timeline.json", new Hashtable())));
   }

   @Test
   public void sslCertAcceptsOnlyThatCertificate() throws Exception {
      CertificateFactory cf = CertificateFactory.getInstance("X.509");
      byte[] der = cf.generateCertificate(new FileInputStream(api.certificatePath())).getEncoded();
      StringBuffer sha1 = new StringBuffer();
      // The thumbprint is lowercase hex of the SHA-1 of the DER bytes, each pair followed by ':',
      // e.g. "0a:ff:".
      for (byte b : MessageDigest.getInstance("SHA-1").digest(der)) sha1.append(String.format("%02x:", b));
      TwitterConnector byThumbprint = connector(context("sslcert", sha1.toString()));
      assertTrue(byThumbprint.tryExecute(new HttpTransfer(byThumbprint.settings), "GET", API + "account/settings.json", new Hashtable()));

      // A new directory per run keeps earlier key files from being reused.
      File dir = new File(System.getProperty("java.io.tmpdir"), "other-cert-" + System.nanoTime());
      dir.mkdirs();
      // Same host name but a different key: the match must be on the certificate itself, not the
      // name.
      String other = TwitterApiStandIn.writePem(TwitterApiStandIn.makeKeyStore(dir, "api.twitter.com")).getPath();
      final TwitterConnector refused = connector(context("sslcert", other));
      try {
         refused.tryExecute(new HttpTransfer(refused.settings), "GET", API + "account/settings.json", new Hashtable());
         fail("another certificate was accepted");
      } catch (ConnectorException e) {
         assertEquals("twitter:http_exception", e.getCode());
         assertTrue(e.getMessage(), e.getMessage().contains("does not match SSLCert"));
      }
   }

   @Test
   public void executeAggregatedFlattensRowsWithTheNextPage() {
      ScriptContext c = context("aggregatexpaths#", "/entities/hashtags", "aggregatenames#", "Hashtags", "aggregateformat", "XML");
      TwitterConnector con = connector(c);
      HttpTransfer http = new HttpTransfer(c);
      con.tryExecute(http, "GET", API + "lists/members.json", params("list_id", "301"));
      con.executeAggregated(http.getResponse(), "/json/users");
      Vector<Item> rows = c.getRows();
      // Row 0 is bob; the second row carries the next-page value "2".
      assertEquals(2, rows.size());
      assertEquals("bob", rows.get(0).get("screen_name"));
      assertEquals("2", rows.get(1).get("nextpage"));

      rows.clear();
      con.tryExecute(http, "GET", API + "search/tweets.json", params("q", "Hello"));
      Hashtable next = new Hashtable();
      // Maps a path in the response to the output column it fills, here nextpage.
      next.put("/json/search_metadata/next_results", "nextpage");
      con.executeAggregated(http.getResponse(), "/json/statuses", null, next);
      // The two statuses may come in either order, so the row is picked by id.
      Item row = rows.get(0).get("id").equals("101") ? rows.get(0) : rows.get(1);
      assertEquals("alice", row.get("user_screen_name"));
      assertEquals("Tokyo, Japan", row.get("place_full_name"));
      // Nested fields are joined with '_', and coordinate arrays become "lon,lat".
      assertEquals("139.76,35.68", row.get("coordinates_coordinates"));
      // With aggregateformat XML, hashtags stay XML, one indices element per value.
      assertEquals("<hashtags><text>world</text><indices>6</indices><indices>12</indices></hashtags>", row.get("hashtags"));
      assertTrue(row.get("nextpage").startsWith("?max_id="));
   }

   @Test
   public void twitterDatesConvertWithTheirOffset() {
      TwitterConnector con = new TwitterConnector();
      assertEquals("2008-08-27T13:08:45+00:00", con.parseTwitterDate("Wed Aug 27 13:08:45 +0000 2008"));
      // The offset is kept, not converted to UTC: -0530 becomes -05:30.
      assertEquals("2011-09-01T10:00:00-05:30", con.parseTwitterDate("Thu Sep 01 10:00:00 -0530 2011"));
      try {
         con.parseTwitterDate("2011-09-01 10:00");
         fail("not a Twitter date");
      } catch (CoreException expected) {
      }
   }
}

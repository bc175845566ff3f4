package DalroVel;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

/** RemoteFeedCall over HttpConnection through a proxy that asks for DIGEST credentials. */
public class RemoteFeedCallTest {

   /**
    * Lowercase hex of the MD5 of the UTF-8 bytes, the form digest authentication compares.
    */
   private static String md5(String s) throws Exception {
      StringBuilder sb = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
      return sb.toString();
   }

   /** Answers only proxied requests (absolute URI) whose Proxy-Authorization digest is right. */
   private static void proxy(HttpExchange ex) throws java.io.IOException {
      String auth = ex.getRequestHeaders().getFirst("Proxy-Authorization");
      int status = 200;
      String body = "feed " + ex.getRequestHeaders().getFirst("X-Feed-Name") + " via proxy";
      try {
         // A client talking to a proxy sends the absolute URI. A path-only URI means the proxy was
         // bypassed, so the answer is 400.
         if (!ex.getRequestURI().isAbsolute()) {
            status = 400;
            body = "not through the proxy";
         } else if (auth == null) {
            status = 407;
            // The first request has no credentials and gets 407 with the challenge, so the client
            // must retry with Proxy-Authorization.
            ex.getResponseHeaders().set("Proxy-Authenticate", "Digest realm=\"feeds\", qop=\"auth\", nonce=\"n0nce\", opaque=\"op\"");
         } else {
            Map<String, String> f = new HashMap<String, String>();
            // substring(7) drops "Digest ". The pattern collects key=value pairs, quoted or not.
            Matcher m = Pattern.compile("(\\w+)=\"?([^\",]*)\"?").matcher(auth.substring(7));
            while (m.find()) f.put(m.group(1), m.group(2));
            // With qop=auth, response = MD5(HA1:nonce:nc:cnonce:auth:HA2), where HA1 =
            // MD5(user:realm:password) and HA2 = MD5(GET:uri).
            String expected = md5(md5("reader:feeds:s3cret") + ":n0nce:" + f.get("nc") + ":" + f.get("cnonce") + ":auth:"
               + md5("GET:" + f.get("uri")));
            if (!expected.equals(f.get("response"))) status = 407;
         }
      } catch (Exception e) {
         // A malformed header gives 500, so the client sees a status instead of a dropped
         // exchange.
         status = 500;
      }
      byte[] bytes = body.getBytes("UTF-8");
      ex.sendResponseHeaders(status, bytes.length);
      ex.getResponseBody().write(bytes);
      ex.close();
   }

   @Test
   public void fetchesThroughADigestProxy() throws Exception {
      // Port 0 lets the system pick a free port, which is read back below.
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 4);
      server.createContext("/", RemoteFeedCallTest::proxy);
      server.start();
      try {
         int port = server.getAddress().getPort();
         RemoteRequest request = new RemoteRequest();
         FeedConfig options = new FeedConfig();
         options.feedHeaderValue = "news";
         // The feed header value "news" is sent as X-Feed-Name, and the proxy echoes it in the
         // body.
         request.feedOptions.put("", options);
         // With auto-detect off, the host and port set here are used.
         request.proxySettings.autoDetect = "False";
         request.proxySettings.host = "127.0.0.1";
         request.proxySettings.port = "" + port;
         request.proxySettings.user = "reader";
         request.proxySettings.password = "s3cret";
         request.proxySettings.authScheme = "DIGEST";
         RemoteFeedCall call = new RemoteFeedCall("http://127.0.0.1:" + port + "/feeds");
         call.setSuffix("/latest?n=1");
         call.fetchFeed(request, false);
         assertEquals("feed news via proxy", new String(request.response.getContent(), "UTF-8"));

         // With the wrong password the proxy keeps answering 407. This surfaces as
         // CatalogException code rsb:remote_feed_call with 407 in its message.
         request.proxySettings.password = "wrong";
         try {
            call.fetchFeed(request, false);
            fail("wrong proxy password");
         } catch (CatalogException e) {
            assertEquals("rsb:remote_feed_call", e.getCode());
            assertTrue(e.getMessage(), e.getMessage().contains("407"));
         }

         // the feed's own proxy, when the request sets none
         RemoteRequest feedProxy = new RemoteRequest();
         // A fresh request has no proxy settings, so the proxy and credentials in the feed options
         // are used.
         options.proxyServer = "127.0.0.1";
         options.proxyPort = port;
         options.proxyAuthScheme = 1;
         options.proxyUser = "reader";
         options.proxyPassword = "s3cret";
         feedProxy.feedOptions.put("", options);
         call.fetchFeed(feedProxy, false);
         assertEquals("feed news via proxy", new String(feedProxy.response.getContent(), "UTF-8"));
      } finally {
         // Stops at once so the port is freed even when an assertion failed.
         server.stop(0);
      }
   }
}

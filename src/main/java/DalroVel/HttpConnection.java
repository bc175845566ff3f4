package DalroVel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URL;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * One HTTP client over java.net: GET and POST (form data or any body), request headers, the
 * status line and response text, timeout, redirects, an HTTP proxy (BASIC or DIGEST through
 * DigestAuthenticator, or auto-detected), a firewall (TUNNEL through HTTP CONNECT, SOCKS4/SOCKS5)
 * and SSLCert, the one server certificate to accept. A status of 400 or more throws a
 * ComponentException after the status line and response text are kept.
 */
public class HttpConnection {
   public HttpAttachment attachment = new HttpAttachment();

   private HttpEventListener events;
   private HttpStreamListener stream;
   private byte[] postData = null;
   private String contentType = "";
   private String authorization = "";
   private String accept = "";
   private String referer = "";
   private String otherHeaders = "";
   private String httpMethod = "";
   private String userAgent = "";
   private int followRedirects = 2; // 0 never, 1 always, 2 same scheme only
   /**
    * In seconds; send multiplies it by 1000 for both the connect and the read timeout.
    */
   private int timeout = 60;
   /**
    * Used only in the text of the status line ("HTTP/1.1"); it is not passed to the connection.
    */
   private int httpVersion = 1;
   /**
    * -1 means no limit; otherwise read keeps at most this many body bytes.
    */
   private long transferLimit = -1L;
   private HttpProxySettings proxy = null;
   private FirewallSettings firewall = null;
   private String sslCert = "";
   private String logFile = "";
   private int verbosity = 1;
   private String statusLine = "";
   private byte[] data = new byte[0];
   private boolean closed = false;

   public HttpConnection() {
   }

   public HttpConnection(HttpEventListener events, HttpStreamListener stream) {
      this.events = events;
      this.stream = stream;
   }

   /**
    * Takes timeout, proxy, firewall, SSLCert and logging from a connection's settings, under the
    * connector's input names (proxy_server...) or the driver's property names (ProxyServer...).
    */
   public HttpConnection(ConnectionSettings settings) {
      // Null settings leave every default.
      if (settings != null) configure(settings::getValue);
   }

   private void configure(Function<String, String> settings) {
      String t = value(settings, "timeout", "timeout");
      // An empty timeout keeps the current value; text that is not a number gives 60.
      if (!TextUtil.isEmpty(t)) timeout = TextUtil.toInt(t, 60);
      sslCert = value(settings, "sslcert", "sslcert");
      logFile = value(settings, "logfile", "logfile");
      verbosity = TextUtil.toInt(value(settings, "verbosity", "verbosity"), 1);
      String fwType = value(settings, "firewall_type", "firewalltype");
      if (!TextUtil.isEmpty(fwType) && !fwType.equalsIgnoreCase("NONE")) {
         FirewallSettings fw = new FirewallSettings();
         // TUNNEL is 1, SOCKS4 is 2 and SOCKS5 is 3; any other name gives 0, which selectProxy
         // treats as no firewall.
         fw.setFirewallType(fwType.equalsIgnoreCase("TUNNEL") ? 1 : fwType.equalsIgnoreCase("SOCKS4") ? 2 : fwType.equalsIgnoreCase("SOCKS5") ? 3 : 0);
         fw.setHost(value(settings, "firewall_server", "firewallserver"));
         fw.setPort(TextUtil.toInt(value(settings, "firewall_port", "firewallport"), 0));
         fw.setUser(value(settings, "firewall_user", "firewalluser"));
         fw.setPassword(value(settings, "firewall_password", "firewallpassword"));
         setFirewall(fw);
      }
      HttpProxySettings px = new HttpProxySettings();
      String server = value(settings, "proxy_server", "proxyserver");
      // A proxy server wins over auto-detect; with neither, no proxy is set.
      if (!TextUtil.isEmpty(server)) {
         px.setHost(server);
         px.setPort(TextUtil.toInt(value(settings, "proxy_port", "proxyport"), 80));
         px.setUser(value(settings, "proxy_user", "proxyuser"));
         px.setPassword(value(settings, "proxy_password", "proxypassword"));
         // Any scheme but DIGEST is taken as BASIC (0).
         px.setAuthScheme("DIGEST".equalsIgnoreCase(value(settings, "proxy_authscheme", "proxyauthscheme")) ? 1 : 0);
         setProxy(px);
      } else if (TextUtil.toBoolean(value(settings, "proxy_auto", "proxyautodetect"), false)) {
         px.setAutoDetect(true);
         setProxy(px);
      }
   }

   private static String value(Function<String, String> settings, String inputName, String propertyName) {
      String v = settings.apply(inputName);
      // The connector's input name is tried first, and the property name only when that value is
      // empty.
      if (TextUtil.isEmpty(v)) v = settings.apply(propertyName);
      return v == null ? "" : v;
   }

   public void setPostData(byte[] postData) { this.postData = postData; }
   public void setPostData(String postData) {
      this.postData = postData == null ? null : postData.getBytes(java.nio.charset.StandardCharsets.UTF_8);
   }
   public void setContentType(String contentType) { this.contentType = contentType == null ? "" : contentType; }
   public void setAuthorization(String authorization) { this.authorization = authorization == null ? "" : authorization; }
   public void setAccept(String accept) { this.accept = accept; }
   public void setReferer(String referer) { this.referer = referer; }
   public void setOtherHeaders(String otherHeaders) { this.otherHeaders = otherHeaders == null ? "" : otherHeaders; }
   public void setHttpMethod(String httpMethod) { this.httpMethod = httpMethod == null ? "" : httpMethod; }
   public void setFollowRedirects(int followRedirects) { this.followRedirects = followRedirects; }
   public void setTimeout(int timeout) { this.timeout = timeout; }
   public void setHttpVersion(int httpVersion) { this.httpVersion = httpVersion; }
   public void setTransferLimit(long transferLimit) { this.transferLimit = transferLimit; }
   public void setProxy(HttpProxySettings proxy) { this.proxy = proxy; }
   public void setFirewall(FirewallSettings firewall) { this.firewall = firewall; }
   public void setSSLCert(String sslCert) { this.sslCert = sslCert == null ? "" : sslCert; }

   /** Sets one "name=value" configuration setting; useragent is the one known. */
   public void config(String setting) throws ComponentException {
      int eq = setting.indexOf('=');
      // The name is trimmed and matched without regard to case; the value is kept untrimmed.
      String name = eq < 0 ? setting : setting.substring(0, eq).trim();
      if (name.equalsIgnoreCase("useragent")) {
         userAgent = setting.substring(eq + 1);
      } else {
         throw new ComponentException(201, "Unknown configuration setting: " + name);
      }
   }

   public String getStatusLine() { return statusLine; }
   public byte[] getTransferredData() { return data; }
   public String getResponseText() { return new String(data, java.nio.charset.StandardCharsets.UTF_8); }
   public String getResponse() { return getResponseText(); }
   public String getContent() { return getResponseText(); }
   public String getResponseStream() { return getResponseText(); }
   public boolean isClosed() { return closed; }
   public void close() { closed = true; }

   public void get(String url) throws ComponentException {
      send(TextUtil.isEmpty(httpMethod) ? "GET" : httpMethod, url, null);
   }

   public void post(String url) throws ComponentException {
      // POST always writes a body, an empty one when none is set.
      send(TextUtil.isEmpty(httpMethod) ? "POST" : httpMethod, url, postData == null ? new byte[0] : postData);
   }

   private void send(String method, String url, byte[] body) throws ComponentException {
      // The results of the previous request are cleared first, so a failure leaves no stale status
      // or data.
      closed = false;
      statusLine = "";
      data = new byte[0];
      attachment = new HttpAttachment();
      String current = url;
      String proxyDigest = null;
      try {
         // Each pass is one request; a redirect or a DIGEST retry loops back with new state.
         for (int hop = 0; ; hop++) {
            URL u = new URL(current);
            HttpURLConnection c = (HttpURLConnection) u.openConnection(selectProxy(u));
            // Pinning applies only to HTTPS, and only when SSLCert is set and is not TRUSTED.
            if (c instanceof HttpsURLConnection && !TextUtil.isEmpty(sslCert) && !sslCert.equalsIgnoreCase("TRUSTED")) {
               pin((HttpsURLConnection) c);
            }
            // This loop follows redirects itself, so followRedirects, onRedirect and the 10-hop
            // limit apply.
            c.setInstanceFollowRedirects(false);
            c.setConnectTimeout(timeout * 1000);
            c.setReadTimeout(timeout * 1000);
            c.setRequestMethod(method.toUpperCase());
            headers(c, proxyDigest);
            if (body != null) {
               c.setDoOutput(true);
               OutputStream out = c.getOutputStream();
               out.write(body);
               out.close();
            }
            int code = c.getResponseCode();
            statusLine = "HTTP/1." + httpVersion + " " + code + " " + TextUtil.ifEmpty(c.getResponseMessage(), "");
            if (events != null) events.onConnected(code, statusLine);
            // The null key holds the status line, which is skipped here.
            for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
               if (h.getKey() == null) continue;
               for (String v : h.getValue()) {
                  if (events != null) events.onHeader(h.getKey(), v);
                  if (h.getKey().equalsIgnoreCase("Content-Disposition")) attachment.readDisposition(v);
               }
            }
            // Bodies of 4xx and 5xx responses come from the error stream, since getInputStream
            // throws on them.
            data = read(code >= 400 ? c.getErrorStream() : c.getInputStream(), code);
            log(method + " " + current + "\r\n" + statusLine);
            if (events != null) events.onDisconnected(code, statusLine);
            String challenge = c.getHeaderField("Proxy-Authenticate");
            // There is only one DIGEST retry: once proxyDigest is set, a second 407 falls through
            // as an error.
            if (code == 407 && proxyDigest == null && proxy != null && proxy.getAuthScheme() == 1 && challenge != null) {
               DigestAuthenticator digest = new DigestAuthenticator();
               digest.setCredentials(proxy.getUser(), proxy.getPassword());
               digest.parseChallenge(challenge);
               digest.setRequest(method.toUpperCase(), u.getFile(), body);
               proxyDigest = digest.buildHeader();
               // The retry does not count as a redirect hop.
               hop--;
               continue;
            }
            String location = c.getHeaderField("Location");
            // Up to 10 redirects are followed; at hop 10 the 3xx response is returned as it
            // stands, without an exception.
            if (code >= 300 && code < 400 && location != null && hop < 10) {
               // A relative Location resolves against the current URL.
               URL next = new URL(u, location);
               boolean[] stop = {false};
               if (events != null) events.onRedirect(next.toString(), stop);
               // Mode 2 follows http to http but not http to https.
               boolean allowed = followRedirects == 1 || followRedirects == 2 && next.getProtocol().equals(u.getProtocol());
               if (allowed && !stop[0]) {
                  current = next.toString();
                  // A 303 always, and a 301 or 302 after any method but GET, repeats the request
                  // as a GET without a body.
                  if (code == 303 || (code == 301 || code == 302) && !method.equalsIgnoreCase("GET")) {
                     method = "GET";
                     body = null;
                  }
                  continue;
               }
            }
            // The exception comes after the status line and data are kept, so callers can still
            // read them.
            if (code >= 400) {
               if (events != null) events.onError(code, statusLine);
               throw new ComponentException(code, "HTTP protocol error. " + code + " " + TextUtil.ifEmpty(c.getResponseMessage(), ""));
            }
            return;
         }
      } catch (IOException e) {
         log(method + " " + current + "\r\n" + TextUtil.describe(e));
         if (events != null) events.onError(0, TextUtil.describe(e));
         // Every I/O failure is reported with code 301.
         throw new ComponentException(301, TextUtil.describe(e));
      }
   }

   private void headers(HttpURLConnection c, String proxyDigest) {
      if (!TextUtil.isEmpty(userAgent)) c.setRequestProperty("User-Agent", userAgent);
      if (!TextUtil.isEmpty(authorization)) c.setRequestProperty("Authorization", authorization);
      if (!TextUtil.isEmpty(contentType)) c.setRequestProperty("Content-Type", contentType);
      if (!TextUtil.isEmpty(accept)) c.setRequestProperty("Accept", accept);
      if (!TextUtil.isEmpty(referer)) c.setRequestProperty("Referer", referer);
      // One header per line as "Name: value"; a line whose first colon is missing or at position 0
      // is skipped.
      String[] lines = otherHeaders.split("\r?\n");
      for (int i = 0; i < lines.length; i++) {
         int colon = lines[i].indexOf(':');
         if (colon > 0) c.setRequestProperty(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
      }
      // At most one Proxy-Authorization is sent: the DIGEST answer first, then BASIC to a manual
      // proxy, then BASIC to a TUNNEL firewall.
      if (proxyDigest != null) {
         c.setRequestProperty("Proxy-Authorization", proxyDigest);
      } else if (proxy != null && !proxy.getAutoDetect() && proxy.getAuthScheme() == 0 && !TextUtil.isEmpty(proxy.getUser())) {
         c.setRequestProperty("Proxy-Authorization", basic(proxy.getUser(), proxy.getPassword()));
      } else if (firewall != null && firewall.getFirewallType() == 1 && !TextUtil.isEmpty(firewall.getUser())) {
         c.setRequestProperty("Proxy-Authorization", basic(firewall.getUser(), firewall.getPassword()));
      }
   }

   private static String basic(String user, String password) {
      // A null password is sent as empty, so the encoded text is "user:".
      return "Basic " + Base64.getEncoder().encodeToString((user + ":" + TextUtil.ifEmpty(password, "")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
   }

   private Proxy selectProxy(URL u) throws IOException {
      // A firewall wins over any proxy; TUNNEL defaults to port 80, and SOCKS to 1080.
      if (firewall != null && firewall.getFirewallType() > 0 && !TextUtil.isEmpty(firewall.getHost())) {
         int type = firewall.getFirewallType();
         int port = firewall.getPort() > 0 ? firewall.getPort() : type == 1 ? 80 : 1080;
         return new Proxy(type == 1 ? Proxy.Type.HTTP : Proxy.Type.SOCKS, new InetSocketAddress(firewall.getHost(), port));
      }
      if (proxy != null && proxy.getAutoDetect()) {
         try {
            List<Proxy> found = ProxySelector.getDefault().select(u.toURI());
            // Uses the first proxy the system selector offers; if it offers none, the connection
            // is direct.
            return found.isEmpty() ? Proxy.NO_PROXY : found.get(0);
         } catch (java.net.URISyntaxException e) {
            throw new IOException(e.getMessage());
         }
      }
      if (proxy != null && !TextUtil.isEmpty(proxy.getHost())) {
         return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.getHost(), proxy.getPort() > 0 ? proxy.getPort() : 80));
      }
      return Proxy.NO_PROXY;
   }

   private byte[] read(InputStream in, int code) throws IOException {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // When there is no stream, such as an error without a body, the data is empty and no
      // transfer events fire.
      if (in == null) return out.toByteArray();
      if (stream != null) stream.onStartTransfer(code);
      byte[] buf = new byte[8192];
      long total = 0;
      int n;
      try {
         while ((n = in.read(buf)) > 0) {
            // The last chunk is trimmed to the limit: with a limit of 10000, only 1808 bytes of
            // the chunk after the first 8192 are kept.
            if (transferLimit >= 0 && total + n > transferLimit) n = (int) (transferLimit - total);
            out.write(buf, 0, n);
            total += n;
            if (stream != null) stream.onTransfer(n, total, 0, null);
            if (transferLimit >= 0 && total >= transferLimit) break;
         }
      } finally {
         in.close();
      }
      if (stream != null) stream.onEndTransfer(0);
      return out.toByteArray();
   }

   private void log(String text) {
      // Nothing is logged without a log file or below verbosity 3; a failure to log is ignored.
      if (TextUtil.isEmpty(logFile) || verbosity < 3) return;
      try {
         LogWriter.forFile(logFile).log(3, "\r\n" + text + "\r\n");
      } catch (CatalogException ignored) {
      }
   }

   /** Accepts only the certificate that SSLCert names, whatever the host name. */
   private void pin(HttpsURLConnection c) throws IOException {
      final String expected = sslCert.trim();
      TrustManager tm = new X509TrustManager() {
         public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            throw new CertificateException("No client certificates are accepted.");
         }
         public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Only chain[0], the server's own certificate, is compared with SSLCert.
            if (chain == null || chain.length == 0 || !matches(chain[0], expected)) {
               throw new CertificateException("The server certificate was not accepted: it does not match SSLCert.");
            }
         }
         public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
         }
      };
      try {
         SSLContext ctx = SSLContext.getInstance("TLS");
         ctx.init(null, new TrustManager[]{tm}, new SecureRandom());
         c.setSSLSocketFactory(ctx.getSocketFactory());
      } catch (java.security.GeneralSecurityException e) {
         throw new IOException(e.getMessage());
      }
      c.setHostnameVerifier(new HostnameVerifier() {
         public boolean verify(String host, SSLSession session) {
            return true;
         }
      });
   }

   /** PEM certificate, a file holding one (PEM or DER), a public key, or an MD5/SHA-1 thumbprint. */
   static boolean matches(X509Certificate cert, String expected) throws CertificateException {
      try {
         byte[] encoded = cert.getEncoded();
         byte[] key = cert.getPublicKey().getEncoded();
         String text = expected;
         File f = new File(expected);
         // A value that holds a newline is never taken as a file name.
         if (expected.indexOf('\n') < 0 && f.isFile()) {
            byte[] raw = java.nio.file.Files.readAllBytes(f.toPath());
            text = new String(raw, "ISO-8859-1");
            // A file without a PEM marker is raw DER, compared with the whole certificate or with
            // its public key.
            if (text.indexOf("-----BEGIN") < 0) return Arrays.equals(raw, encoded) || Arrays.equals(raw, key);
         }
         if (text.indexOf("-----BEGIN") >= 0) {
            String body = text.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            byte[] der = Base64.getDecoder().decode(body);
            // A PUBLIC KEY block is compared with the key; any other block is compared with the
            // whole certificate.
            return Arrays.equals(der, text.indexOf("PUBLIC KEY") >= 0 ? key : encoded);
         }
         String hex = text.replaceAll("[\\s:]", "");
         // Once spaces and colons are removed, 32 hex digits are an MD5 thumbprint and 40 are a
         // SHA-1 thumbprint.
         if (hex.matches("[0-9a-fA-F]{32}|[0-9a-fA-F]{40}")) {
            MessageDigest md = MessageDigest.getInstance(hex.length() == 32 ? "MD5" : "SHA-1");
            return hex.equalsIgnoreCase(EncodingUtil.bytesToString(EncodingUtil.transform(EncodingUtil.HEX, md.digest(encoded))));
         }
         // Anything else is read as Base64 DER of the key or the certificate.
         byte[] der = Base64.getDecoder().decode(hex);
         return Arrays.equals(der, key) || Arrays.equals(der, encoded);
      } catch (Exception e) {
         // Any failure, a bad Base64 value included, counts as no match, so the server is
         // rejected.
         return false;
      }
   }
}

/*
 * Fetches a remote feed over HTTP and stores the reply in a ResponseHolder. fetchFeed forms the
 * URL from feedName and suffix and looks up per-URL feed options, falling back to the "" entry. It
 * then configures a new HttpConnection with headers, method, timeout and proxy or firewall
 * settings. It sends a GET or a form-encoded POST and hands the transferred data to the response
 * as a resource or as content. The client and response fields are replaced on each fetchFeed call.
 * Every listener callback takes no action.
 */
package DalroVel;

public class RemoteFeedCall implements HttpEventListener, HttpAuthListener, HttpStreamListener {
    /**
     * Created anew by each fetchFeed call.
     */
    private HttpConnection client;
    /**
     * Appended to feedName to form the URL. It stays empty unless setSuffix is called.
     */
    private String suffix = "";
    private ResponseHolder response = null;
    private String feedName = "";

    public RemoteFeedCall(String feedName) {
        this.feedName = feedName;
    }

    private void writeBody(RequestParams params) throws ComponentException, CatalogException {
        // The request parameters become a URL-encoded body, written only for methods other than
        // GET.
        client.setPostData(ByteUtil.getBytes(HttpUtil.encodeParams(params)));
    }

    /**
     * Copies plain HTTP proxy settings onto the connection; any autoDetect value other than
     * "false" (in any case, as the driver's "True"/"False") wins and every explicit field is then
     * ignored.
     */
    private void applyProxy(ProxySettings source, HttpConnection destination) throws ComponentException {
        HttpProxySettings proxy = new HttpProxySettings();
        int port = 0;
        if (source.autoDetect != null && !source.autoDetect.equalsIgnoreCase("false")) {
            proxy.setAutoDetect(true);
        }
        else {
            if (source.host != null) proxy.setHost(source.host);
            if (source.user != null) proxy.setUser(source.user);
            if (source.password != null) proxy.setPassword(source.password);
            if (source.port != null) {
                port = HttpUtil.parseInt(source.port);
                // A port that parses to 0 is not applied.
                if (port != 0) {
                    proxy.setPort(port);
                }
            }
            if (source.authScheme != null) {
                // Names match in any case, and numeric codes work too. An unrecognized value
                // leaves the scheme unset.
                if (source.authScheme.toLowerCase().equals("basic") || source.authScheme.equals("0"))
                    proxy.setAuthScheme(0);
                else if (source.authScheme.toLowerCase().equals("digest") || source.authScheme.equals("1"))
                    proxy.setAuthScheme(1);
                else if (source.authScheme.toLowerCase().equals("ntlm") || source.authScheme.equals("4"))
                    proxy.setAuthScheme(4);
            }
            if (source.sslMode != null) {
                // Any value starting with "auto", such as "automatic", maps to mode 0. An
                // unrecognized value leaves the mode unset.
                if (source.sslMode.toLowerCase().startsWith("auto") || source.sslMode.equals("0"))
                    proxy.setSslMode(0);
                else if (source.sslMode.toLowerCase().equals("always") || source.sslMode.equals("1"))
                    proxy.setSslMode(1);
                else if (source.sslMode.toLowerCase().equals("never") || source.sslMode.equals("2"))
                    proxy.setSslMode(2);
                else if (source.sslMode.toLowerCase().equals("tunnel") || source.sslMode.equals("3"))
                    proxy.setSslMode(3);
            }
        }

        // Applied even when no field was set.
        destination.setProxy(proxy);
    }

    /**
     * Same as applyProxy but for firewall types (tunnel, socks4, socks5), sent through setFirewall
     * instead of setProxy.
     */
    private void applyFirewall(ProxySettings source, HttpConnection destination) throws ComponentException {
        FirewallSettings firewall = new FirewallSettings();
        int port = 0;
        if (source.autoDetect != null && !source.autoDetect.equalsIgnoreCase("false")) {
            firewall.setAutoDetect(true);
        }
        else {
            if (source.host != null) firewall.setHost(source.host);
            if (source.user != null) firewall.setUser(source.user);
            if (source.password != null) firewall.setPassword(source.password);
            if (source.port != null) {
                port = HttpUtil.parseInt(source.port);
                if (port != 0) {
                    firewall.setPort(port);
                }
            }
            if (source.type != null) {
                // The type may be given by name or by code 1 to 3. Any other value leaves the type
                // unset.
                if (source.type.toLowerCase().equals("tunnel") || source.type.equals("1"))
                    firewall.setFirewallType(1);
                else if (source.type.toLowerCase().equals("socks4") || source.type.equals("2"))
                    firewall.setFirewallType(2);
                else if (source.type.toLowerCase().equals("socks5") || source.type.equals("3"))
                    firewall.setFirewallType(3);
            }
        }

        destination.setFirewall(firewall);
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void fetchFeed(RemoteRequest request, boolean isInternal) throws CatalogException {
        // After normalizing, the same URL is the key used to find per-feed options.
        String url = this.feedName + suffix;
        try {
            // Options for this exact URL take priority, and the "" entry serves as the default for
            // every other feed.
            FeedConfig options = (FeedConfig) request.feedOptions.get(HttpUtil.normalizeUrl(url));
            if (options == null)
                options = (FeedConfig) request.feedOptions.get("");

            client = new HttpConnection(this, this);
            client.setTransferLimit(-1L);
            if (options != null) {
                String headers = "";
                // The feed header comes first, and otherHeaders is appended right after it with no
                // separator added.
                if (options.feedHeaderValue != null)
                    headers = HeaderNames.FEED_HEADER + ": " + options.feedHeaderValue;

                // Set the options
                if (options.accept != null)
                    client.setAccept(options.accept);
                if (options.referer != null)
                    client.setReferer(options.referer);
                // -1 leaves the redirect setting untouched.
                if (options.followRedirects != -1)
                    client.setFollowRedirects(options.followRedirects);

                if (options.httpMethod != null)
                    client.setHttpMethod(options.httpMethod);

                if (options.otherHeaders != null)
                    headers += options.otherHeaders;

                client.setOtherHeaders(headers);

                // A timeout of -1 leaves it unset, while 0 and above are applied.
                if (options.timeout > -1)
                    client.setTimeout(options.timeout);
                // A per-feed proxy is applied here; the request-level proxy below is then skipped,
                // and a request-level firewall applies too.
                if (options.proxyServer != null) {
                    // Proxy configured for this feed.
                    HttpProxySettings feedProxy = new HttpProxySettings();
                    feedProxy.setHost(options.proxyServer);
                    feedProxy.setPort(options.proxyPort);

                    if (options.proxyAuthScheme == -1)
                        feedProxy.setAuthScheme(3); // Scheme used when none is set; no credentials then.
                    else {
                        feedProxy.setAuthScheme(options.proxyAuthScheme);
                        feedProxy.setUser(options.proxyUser);
                        feedProxy.setPassword(options.proxyPassword);
                    }

                    feedProxy.setSslMode(options.proxySsl);
                    client.setProxy(feedProxy);
                }
            }

            client.config("useragent=FeedHub - http://www.feedhub.example");
            client.setHttpVersion(1);

            // Any type other than null or "http" is treated as a firewall type; otherwise the
            // settings go to setProxy, unless the feed set its own proxy.
            String proxyType = request.proxySettings.type;
            if (proxyType != null && !proxyType.equalsIgnoreCase("http")) {
                applyFirewall(request.proxySettings, client);
            } else if (options == null || options.proxyServer == null) {
                applyProxy(request.proxySettings, client);
            }

            // The holder is created once the connection is configured and before the request is
            // sent.
            response = new ResponseHolder(request);
            RequestParams params = request.getParams();

            if (options != null && options.httpMethod != null) {
                // Any method other than GET, compared case-insensitively (for example "PUT"),
                // sends the request parameters as a form body through post. A GET sends none of
                // them.
                if (!"get".equals(options.httpMethod.toLowerCase())) {
                    writeBody(params);
                    client.setHttpMethod(options.httpMethod);
                    client.setContentType("application/x-www-form-urlencoded");
                    client.post(url);       // For POST
                } else {
                    client.get(url);       // For GET
                }
            } else {
                client.get(url);       // For GET
            }
            // The charset is set after the transfer, before the data is read out.
            client.attachment.setCharset("UTF-8");

            // A non-empty attachment path returns the data as a resource built from the
            // attachment. An empty path stores it as plain content.
            if (!client.attachment.getPath().equals("")) { // then we need to return this as a resource.
                response.setResource(client.attachment.toResource(client.getTransferredData()));
            } else {
                response.setContent(client.getTransferredData());
            }

            // An error recorded on the holder is rethrown with the same code and message.
            if (response.getErrorCode() != null) {
                throw new CatalogException(response.getErrorCode(), response.getErrorMessage());
            }
        } catch (ComponentException e) {
            // Connection-level failures are rethrown with the URL in the message.
            throw new CatalogException("rsb:remote_feed_call", "Failed to get the feed '" + url + "' because of the following error. " + e.getMessage());
        }
    }

    public FeedInfo getInfo(RemoteRequest request) throws CatalogException {
        // Always throws, since no info is offered for remote calls.
        throw new CatalogException("info_not_available", "Info is not available for remote calls.");
    }

    /**
     * The callbacks below take no action, so the connection's events are ignored.
     */
    public void onConnected(int statusCode, String statusText) {
    }

    public void onConnectionStatus(String key, int result, String errorMsg) {
    }

    public void onDisconnected(int statusCode, String statusText) {
    }

    public void onEndTransfer(int statusCode) {
    }

    public void onError(int statusCode, String statusText) {
    }

    public void onHeader(String name, String value) {
    }

    public void onRedirect(String location, boolean[] stop) {
    }

    public void onSetCookie(String header, String name, String value, String path, String domain, boolean secure) {
    }

    public void onSslServerAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept) {
        // The result of the default certificate check is kept.
    }

    public void onSslStatus(String message) {
    }

    public void onStartTransfer(int statusCode) {
    }

    public void onStatus(String key, int result, String errorMsg) {
    }

    public void onTransfer(int bytes, long totalRead, int rate, byte[] stop) {
    }
}

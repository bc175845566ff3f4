/*
 * Callback interface for HTTP transfer events: connection, request and response headers,
 * redirects, cookies, SSL certificate checks and status, transfer progress and errors.
 */
package DalroVel;

public interface ResponseListener {
    public void onConnected(int statusCode, String statusText);

    public void onDisconnected(int statusCode, String statusText);

    public void onEndTransfer(int statusCode);

    public void onHeader(String name, String value);

    public void onRequestHeader(String header, String name);

    /**
     * Delivers the status code and the common response header values together in one call.
     */
    public void onResponse(int statusCode, String authScheme, String contentDisposition, String expires, String date, String lastModified, String redirectURL, String eTag, String contentType, String contentEncoding);

    public void onRedirect(String location, boolean[] stop);

    public void onSetCookie(String header, String name, String value, String path, String domain, boolean secure);

    /**
     * accept lets the handler return its decision on the server certificate.
     */
    public void onSslServerAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

    public void onSslStatus(String message);

    public void onStartTransfer(int statusCode);

    public void onConnectionStatus(String key, int result, String errorMsg);

    public void onStatus(String key, int result, String errorMsg);

    /**
     * abort is passed as an array, so a value the handler sets is visible to the caller.
     */
    public void onTransfer(int bytes, long totalRead, int rate, byte[] abort);

    public void onError(int statusCode, String statusText);
}

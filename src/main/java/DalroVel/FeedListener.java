/*
 * Callback interface for the connection, header, redirect, cookie, transfer-progress and error
 * events of a transfer.
 */
package DalroVel;

public interface FeedListener {
    public void onConnected(int statusCode, String statusText);

    public void onConnectionStatus(String key, int result, String errorMsg);

    public void onDisconnected(int statusCode, String statusText);

    public void onHeader(String name, String value);

    /**
     * stop is an array so that an implementation can hand a stop decision back to the caller.
     */
    public void onRedirect(String name, boolean[] stop);

    public void onSetCookie(String name, String value, String path, String url, String fullPath, boolean creds);

    public void onEndTransfer(int bytes);

    public void onTransfer(int bytes, long totalRead, int rate);

    public void onStartTransfer(int statusCode);

    public void onError(int statusCode, String statusText);
}

package DalroVel;

/** TLS events of an HttpConnection request. */
public interface HttpAuthListener {
   void onSslServerAuthentication(byte[] data, String locHdr, String fullUrl, String path, boolean[] stop);
   void onSslStatus(String data);
}

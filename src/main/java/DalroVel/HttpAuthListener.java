package DalroVel;

/** TLS events of an HttpConnection request. */
public interface HttpAuthListener {
   /**
    * accept is an array so the listener can hand its answer back.
    */
   void onSslServerAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept);
   void onSslStatus(String message);
}

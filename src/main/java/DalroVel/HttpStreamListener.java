package DalroVel;

/** Transfer events of an HttpConnection response body. */
public interface HttpStreamListener {
   void onStartTransfer(int statusCode);
   /**
    * HttpConnection passes a rate of 0 and a null stop.
    */
   void onTransfer(int bytes, long totalRead, int rate, byte[] stop);
   void onEndTransfer(int elem);
}

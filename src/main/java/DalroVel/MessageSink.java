/*
 * Callback interface that receives errors, named events, data chunks, info, warnings and close
 * notifications.
 */
package DalroVel;

public interface MessageSink {
   void onError(int code, String message);

   void onNamedEvent(String name, int code, String message);

   void onData(byte[] data, boolean last);

   void onInfo(int code, String message);

   void onWarning(int code, String message);

   void onClose();
}

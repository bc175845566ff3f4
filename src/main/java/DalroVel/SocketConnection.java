/*
 * Wraps a socket under a name and forwards each connection callback to a ConnectionManager,
 * tagging it with that name so one handler can serve several connections. When SSL is enabled at
 * construction, the first incoming data block is checked once; a block with a fixed four-byte
 * prefix is dropped instead of forwarded. Cloning is refused with error 702.
 */
package DalroVel;

import java.io.InputStream;
import java.net.Socket;

public class SocketConnection extends TcpConnection implements Cloneable {
   private ConnectionManager handler = null;
   private int expectReply = 0;
   /**
    * Only stored and read back; this class takes no other action on it.
    */
   protected boolean active = false;
   protected String name = null;

   SocketConnection(ConnectionManager handler, Socket socket, Object owner, String name) {
      super(null, socket, owner);
      this.handler = handler;
      // Only the first onDataIn call can see a nonzero value, because both branches there reset
      // it.
      this.expectReply = this.sslEnabled ? 16 : 0;
      this.name = name;
   }

   @Override
   public void setActive(boolean active) {
      this.active = active;
   }

   @Override
   public boolean isActive() {
      return this.active;
   }

   public void processStream(InputStream stream) {
      this.readStream(stream);
   }

   public String getName() {
      return this.name;
   }

   public String describe() {
      return this.getConnectionInfo();
   }

   @Override
   public void onConnected(int code, String description) {
      this.handler.fireConnected(this.name, code, description);
   }

   @Override
   public void onReadyToSend() {
      this.handler.fireReadyToSend(this.name);
   }

   @Override
   public void onDataIn(byte[] data, boolean endOfLine) {
      // the first block 20,0,0,12 after connecting is swallowed
      if (this.expectReply > 0 && data.length >= 4 && data[0] == 20 && data[1] == 0 && data[2] == 0 && data[3] == 12) {
         this.expectReply = 0;
      } else {
         this.expectReply = 0;
         this.handler.fireDataIn(this.name, data, endOfLine);
      }

   }

   @Override
   public void onDisconnected(int code, String description) {
      this.handler.fireDisconnected(this.name, code, description);
   }

   @Override
   public void onError(int code, String description) {
      this.handler.fireError(this.name, code, description);
   }

   @Override
   public void onSslServerAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept) {
      // The handler receives the same accept array, so any value it writes there is visible to the
      // caller.
      this.handler.fireSslServerAuthentication(this.name, certificate, subject, issuer, status, accept);
   }

   @Override
   public void onSslStatus(String message) {
      this.handler.fireSslStatus(this.name, message);
   }

   @Override
   public Object clone() {
      throw new ErrorCodeException(702, "Clone is not supported by Connection.");
   }
}

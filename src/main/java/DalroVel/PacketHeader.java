/*
 * Holds a packet's length and one-byte type; readHeader fills them from the stream, reading an int
 * and then one byte, and always returns 0.
 */
package DalroVel;

import java.io.IOException;

class PacketHeader {

   private int length;
   private byte type;


   public PacketHeader() {
      this.reset();
   }

   private void reset() {
      this.length = 0;
      this.type = 0;
   }

   public int getLength() {
      return this.length;
   }

   public byte getType() {
      return this.type;
   }

   public int readHeader(InputReader stream) throws IOException {
      this.length = stream.readInt();
      this.type = (byte)stream.read();
      return 0;
   }
}

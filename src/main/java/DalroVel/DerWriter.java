package DalroVel;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Builds DER: bytes are added with write/append; setTag, wrap or finish (a SEQUENCE, unless a
 * tag was set) make the output one element around all the bytes added, before or after.
 */
class DerWriter {
   private byte[] data = new byte[64];
   private int length;
   private int tag = -1;

   public void write(byte[] bytes) {
      write(bytes, 0, bytes.length);
   }

   public void write(byte[] bytes, int offset, int count) {
      if (length + count > data.length) {
         // Grows by doubling, or to the exact need when one write adds more than that.
         data = Arrays.copyOf(data, Math.max(2 * data.length, length + count));
      }
      System.arraycopy(bytes, offset, data, length, count);
      length += count;
   }

   /** count bytes from offset, then padding zero bytes. */
   public void write(byte[] bytes, int offset, int count, int padding) {
      write(bytes, offset, count);
      write(new byte[padding]);
   }

   public void append(byte[] bytes) {
      write(bytes);
   }

   public void setTag(int tag) {
      this.tag = tag;
   }

   public void wrap(int tag) {
      setTag(tag);
   }

   public void finish() {
      // A tag already set by setTag or wrap is kept.
      if (tag < 0) tag = 0x30;
   }

   public byte[] toByteArray() {
      // The header is built on every call, so toByteArray, getBuffer and getLength each encode
      // again. Bytes added later still end up inside the one element.
      byte[] content = Arrays.copyOf(data, length);
      // With no tag set, the bytes are returned unwrapped.
      if (tag < 0) return content;
      DerWriter element = new DerWriter();
      element.writeValue(content, tag);
      return element.toByteArray();
   }

   public byte[] getBuffer() {
      return toByteArray();
   }

   public int getOffset() {
      // getBuffer returns an exact array, so the data always starts at 0.
      return 0;
   }

   public int getLength() {
      return toByteArray().length;
   }

   /** Zero bytes to add after the buffer: none in DER. */
   public int getPadding() {
      return 0;
   }

   /** One element: tag, the length (short or long form), content. */
   public void writeValue(byte[] content, int tag) {
      int count = content.length;
      byte[] header;
      // Short form below 128 bytes. Otherwise 0x80 | the count of length bytes comes first, then
      // the length big-endian: 300 bytes give 82 01 2C.
      if (count < 0x80) {
         header = new byte[]{(byte) tag, (byte) count};
      } else {
         int size = count < 0x100 ? 1 : count < 0x10000 ? 2 : 3;
         header = new byte[2 + size];
         header[0] = (byte) tag;
         header[1] = (byte) (0x80 | size);
         for (int i = 0; i < size; i++) {
            header[2 + i] = (byte) (count >>> (8 * (size - 1 - i)));
         }
      }
      write(header);
      write(content);
   }

   /** An integer in the fewest two's complement bytes. */
   public void writeInt(int value, int tag) {
      // Example: 128 gives 00 80, where the leading zero keeps it positive; -1 gives FF.
      writeValue(BigInteger.valueOf(value).toByteArray(), tag);
   }

   public void writeNull(int tag) {
      // Empty content: a tag byte followed by a zero length.
      writeValue(new byte[0], tag);
   }
}

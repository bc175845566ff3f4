package DalroVel;

import java.util.Arrays;

/** Reads DER elements (tag, length, content) one after another from a byte array. */
class Asn1Reader {
   private final byte[] data;
   private int position;
   private int type;

   Asn1Reader(byte[] data) {
      this.data = data;
   }

   /**
    * The header at offset as {tag, content length or -1 when indefinite, header length}, or null
    * when the data ends before the header does.
    */
   static int[] header(byte[] data, int offset, int end) {
      // At least the tag byte and the first length byte are needed.
      if (offset + 2 > end) return null;
      int tag = data[offset] & 0xff;
      int first = data[offset + 1] & 0xff;
      if (first < 0x80) return new int[]{tag, first, 2};
      // 0x80 is the indefinite form, returned as length -1.
      if (first == 0x80) return new int[]{tag, -1, 2};
      int count = first & 0x7f;
      // Up to 3 length bytes keep the length below 2^24 within an int: 82 01 00 gives length 256
      // and a 4-byte header.
      if (count > 3) throw new Asn1Exception(446, "Error decoding: length of " + count + " bytes.");
      if (offset + 2 + count > end) return null;
      int length = 0;
      for (int i = 0; i < count; i++) {
         length = (length << 8) | (data[offset + 2 + i] & 0xff);
      }
      return new int[]{tag, length, 2 + count};
   }

   int getType() {
      return type;
   }

   int remaining() {
      return data.length - position;
   }

   /** Reads the next header and stays before the content. */
   int[] readHeader() {
      int[] h = header(data, position, data.length);
      // The whole content must lie inside the data, so readBytes can't run past its end.
      if (h == null || h[1] > data.length - position - h[2]) throw new Asn1Exception(446, "Error decoding: the data ends inside an element.");
      if (h[1] < 0) throw new Asn1Exception(446, "Error decoding: indefinite length is not DER.");
      type = h[0];
      position += h[2];
      return h;
   }

   byte[] readBytes(int count) {
      byte[] bytes = Arrays.copyOfRange(data, position, position + count);
      position += count;
      return bytes;
   }

   /** Enters the SEQUENCE that comes next. */
   void readSequence() {
      int[] h = readHeader();
      if (h[0] != 0x30) throw new Asn1Exception(446, "Error decoding: SEQUENCE expected, tag " + h[0] + " found.");
   }

   /** The content of the next element; getType() then gives its tag. */
   byte[] readValue() {
      return readBytes(readHeader()[1]);
   }

   /** Passes over the next element, the one that heads a structure (an algorithm's identifier). */
   void skipHeader() {
      readValue();
   }

   /** The content of the next element as a signed number (0 when empty). */
   int readInt() {
      byte[] value = readValue();
      if (value.length > 4) throw new Asn1Exception(446, "Error decoding: integer of " + value.length + " bytes.");
      // The first byte's top bit gives the sign: FF is -1, and 00 80 is 128.
      int result = value.length > 0 && value[0] < 0 ? -1 : 0;
      for (byte b : value) {
         result = (result << 8) | (b & 0xff);
      }
      return result;
   }
}

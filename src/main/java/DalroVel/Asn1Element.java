package DalroVel;

import java.util.Arrays;

/**
 * A BER element: tag, length (definite or indefinite) and content. parse() reads it from data
 * that may come in pieces (it returns how far it got; complete, also called parsed, tells when it
 * is whole); the content goes through parseContent, which keeps it as raw bytes here and is
 * replaced by constructed elements. finish() then decodes the value (decodeValue). A tag of -1
 * takes whatever tag comes; an element that is not present is neither read nor written.
 */
class Asn1Element {
   /**
    * -1 accepts any tag; once the header is read, this holds the tag found.
    */
   int tag = -1;
   boolean complete;
   boolean parsed;
   boolean present = true;
   boolean indefiniteLength;
   int headerLength;
   int contentLength;
   byte[] content;
   private boolean headerDone;
   private byte[] partialHeader;
   private int collected;
   private int contentRead;
   private int callStart;

   public void setTag(int tag) {
      this.tag = tag;
   }

   public void setPresent(boolean present) {
      this.present = present;
   }

   public boolean isPresent() {
      return present;
   }

   /** Gets ready to parse; with reset, a new element (else one under way goes on). */
   public void prepare(boolean reset) {
      if (reset) {
         complete = parsed = headerDone = false;
         partialHeader = null;
         collected = contentRead = 0;
         content = null;
      }
   }

   public int parse(byte[] data, int offset) {
      if (complete) return offset;
      // An absent element is complete at once and consumes nothing.
      if (!present) {
         complete = parsed = true;
         return offset;
      }
      if (!headerDone) {
         byte[] source = data;
         int from = offset;
         int before = 0;
         if (partialHeader != null) {
            before = partialHeader.length;
            // When a header is split across calls, the bytes kept last time are joined with this
            // data and read from its start.
            source = Arrays.copyOf(partialHeader, before + data.length - offset);
            System.arraycopy(data, offset, source, before, data.length - offset);
            from = 0;
         }
         int[] h = Asn1Reader.header(source, from, source.length);
         if (h == null) {
            partialHeader = Arrays.copyOfRange(source, from, source.length);
            // The header is still short, so its bytes are kept and all of data counts as consumed.
            return data.length;
         }
         if (tag >= 0 && h[0] != tag) {
            throw new Asn1Exception(446, "Error decoding: tag " + h[0] + " found where " + tag + " was expected.");
         }
         tag = h[0];
         indefiniteLength = h[1] < 0;
         contentLength = Math.max(h[1], 0);
         headerLength = h[2];
         partialHeader = null;
         headerDone = true;
         // h[2] counts the kept bytes too: with 1 byte kept and a 2-byte header, offset moves 1.
         offset += h[2] - before;
         // A zero definite length has no content to read, so parseContent is not called.
         if (!indefiniteLength && contentLength == 0) {
            content = new byte[0];
            complete = parsed = true;
            return offset;
         }
      }
      // This is where this call's content starts; finishDecode measures what the call consumed
      // from here.
      callStart = offset;
      int next = parseContent(data, offset);
      contentRead += next - offset;
      parsed = complete;
      return next;
   }

   /** Parses and, once the element is whole, finishes it. */
   int decode(byte[] data, int offset) {
      // finish runs once, on the call that makes the element whole.
      boolean wasComplete = complete;
      int next = parse(data, offset);
      if (complete && !wasComplete) finish();
      return next;
   }

   /** Keeps the content bytes. */
   protected int parseContent(byte[] data, int offset) {
      if (indefiniteLength) throw new Asn1Exception(446, "Error decoding: indefinite length in a primitive element.");
      // The buffer is made with the first piece; later pieces fill it from collected on.
      if (collected == 0) content = new byte[contentLength];
      int count = Math.min(contentLength - collected, data.length - offset);
      System.arraycopy(data, offset, content, collected, count);
      collected += count;
      complete = collected == contentLength;
      return offset + count;
   }

   public void finish() {
      decodeValue();
   }

   /** Turns the content into the element's value. */
   protected void decodeValue() {
   }

   /** Ends the content at offset: skips what is left of a definite length, or reads the 00 00 of an indefinite one. */
   protected int finishDecode(byte[] data, int offset) {
      if (indefiniteLength) {
         // Without both end bytes in this data, the element stays incomplete and offset does not
         // move.
         if (offset + 1 < data.length && data[offset] == 0 && data[offset + 1] == 0) {
            complete = true;
            offset += 2;
         }
      } else {
         // This is the length left to skip: with length 10, 4 read by earlier calls and 3 by this
         // one, 3 remain.
         int rest = contentLength - contentRead - (offset - callStart);
         if (rest < 0) throw new Asn1Exception(446, "Error decoding: an element runs past the end of its parent.");
         int count = Math.min(rest, data.length - offset);
         complete = count == rest;
         offset += count;
      }
      parsed = complete;
      return offset;
   }

   protected int parseRemainder(byte[] data, int offset) {
      return finishDecode(data, offset);
   }

   protected int peekTag(byte[] data, int offset) {
      return data[offset] & 0xff;
   }

   protected int readByte(byte[] data, int offset) {
      return data[offset] & 0xff;
   }

   public void encode(DerWriter out) {
      if (present) out.writeValue(content == null ? new byte[0] : content, tag);
   }
}

package DalroVel;

/** An element written to and read from a DerStream, one whole element at a time. */
class SequenceElement extends Asn1Element {
   public void encode(DerStream out) {
      super.encode(out);
   }

   public void decode(DerStream in) {
      // The element is read through a nested stream, and finishNested moves past all of it.
      DerStream element = in.readNested();
      readHeader(element);
      content = element.reader.readBytes(contentLength);
      element.finishNested();
      finish();
   }

   /** Reads the element's header, which must carry its tag (any tag when it is -1). */
   protected void readHeader(DerStream in) {
      // h holds the tag, the content length and the header length, in that order.
      int[] h = in.reader.readHeader();
      // A tag of -1 accepts any tag; a mismatch throws error code 446.
      if (tag >= 0 && h[0] != tag) {
         throw new Asn1Exception(446, "Error decoding: tag " + h[0] + " found where " + tag + " was expected.");
      }
      tag = h[0];
      contentLength = h[1];
      headerLength = h[2];
      complete = parsed = true;
   }
}

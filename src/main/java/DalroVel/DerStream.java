package DalroVel;

/** A DerWriter that can also read back the elements of given DER, nested element by element. */
class DerStream extends DerWriter {
   Asn1Reader reader;

   public DerStream() {
   }

   public DerStream(byte[] der) {
      reader = new Asn1Reader(der);
   }

   /** The next element whole (header and content) as a stream of its own. */
   public DerStream readNested() {
      // Takes all unread bytes and cuts out the element ending at h[2] + h[1]. The element is
      // returned, and this stream keeps what follows it.
      byte[] rest = reader.readBytes(reader.remaining());
      Asn1Reader next = new Asn1Reader(rest);
      int[] h = next.readHeader();
      reader = new Asn1Reader(ByteArrays.slice(rest, h[2] + h[1], rest.length - h[2] - h[1]));
      return new DerStream(ByteArrays.slice(rest, 0, h[2] + h[1]));
   }

   /** Ends the reading of a nested element, which must have been read to its end. */
   public void finishNested() {
      // Bytes left over mean the nested element held more than was read.
      if (reader.remaining() != 0) throw new Asn1Exception(446, "Error decoding: " + reader.remaining() + " bytes left in an element.");
   }
}

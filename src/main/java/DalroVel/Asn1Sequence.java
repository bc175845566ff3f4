package DalroVel;

/** An element whose content decodeContent reads, written to a DerBuffer. */
class Asn1Sequence extends Asn1Element {
   public void encode(DerBuffer out) {
      super.encode(out);
   }

   @Override
   protected int parseContent(byte[] data, int offset) {
      return decodeContent(data, offset);
   }

   /**
    * Subclasses read their content here; by default it is kept as raw bytes.
    */
   protected int decodeContent(byte[] data, int offset) {
      return super.parseContent(data, offset);
   }
}

package DalroVel;

/** An element whose content decodeFrame reads, written to an OutputBuffer. */
class EncodedElement extends Asn1Element {
   public void encode(OutputBuffer out) {
      super.encode(out);
   }

   @Override
   protected int parseContent(byte[] data, int offset) {
      // Routes parsing through decodeFrame so subclasses override that. decodeFrame calls
      // super.parseContent, so it does not loop back here.
      return decodeFrame(data, offset);
   }

   protected int decodeFrame(byte[] data, int offset) {
      return super.parseContent(data, offset);
   }
}

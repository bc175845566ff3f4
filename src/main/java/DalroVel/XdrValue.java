package DalroVel;

/** An element written to an XDRStream; decode(data, offset) reads its content of length bytes. */
class XdrValue extends Asn1Element {
   int length;

   public void encode(XDRStream out) {
      super.encode(out);
   }

   @Override
   protected int parseContent(byte[] data, int offset) {
      // length is recorded before decode runs, so an override of decode can already read it.
      length = contentLength;
      return decode(data, offset);
   }

   @Override
   protected int decode(byte[] data, int offset) {
      return super.parseContent(data, offset);
   }
}

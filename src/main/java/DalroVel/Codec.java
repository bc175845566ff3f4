package DalroVel;

/**
 * An element written to an Encoder; its content is read by decode(data, offset), which here is
 * the content step, not a whole parse (use parse). A disabled codec is an absent optional part.
 */
class Codec extends Asn1Element {
   public void setEnabled(boolean enabled) {
      setPresent(enabled);
   }

   public void encode(Encoder out) {
      super.encode(out);
   }

   @Override
   protected int parseContent(byte[] data, int offset) {
      // Reads the content through decode, so a subclass overriding decode controls it.
      return decode(data, offset);
   }

   @Override
   protected int decode(byte[] data, int offset) {
      // Calls the base content parse directly; calling parseContent here would loop back into
      // decode.
      return super.parseContent(data, offset);
   }
}

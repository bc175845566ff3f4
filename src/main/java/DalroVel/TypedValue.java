package DalroVel;

/** An element seen as a type and a value (its tag and content). */
class TypedValue extends Asn1Element {
   int type;
   byte[] value;

   public void writeTo(OutputBuffer buffer) {
      buffer.writeValue(value, type);
   }

   @Override
   protected void decodeValue() {
      type = tag;
      value = content;
   }
}

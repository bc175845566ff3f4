package DalroVel;

/** An explicit context tag around one inner element. */
class ExplicitTag extends Asn1Element {
   Asn1Element inner;

   public ExplicitTag(int tag) {
      this.tag = tag;
   }

   @Override
   public void encode(DerWriter out) {
      // The inner element is re-encoded only when it has content; otherwise the content already
      // held is written.
      if (inner != null && inner.content != null) {
         DerWriter body = new DerWriter();
         inner.encode(body);
         content = body.toByteArray();
      }
      super.encode(out);
   }

   @Override
   protected void decodeValue() {
      if (inner != null) {
         inner.prepare(true);
         // The inner element is decoded from the start of this tag's content.
         inner.decode(content, 0);
      }
   }
}

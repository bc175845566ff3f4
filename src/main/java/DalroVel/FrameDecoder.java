package DalroVel;

class FrameDecoder extends EncodedElement {

   HeaderCodec headerCodec = new HeaderCodec();
   BodyCodec bodyCodec = new BodyCodec();


   public FrameDecoder() {
      this.tag = 48;
   }

   /**
    * The header and body are written to a temporary buffer and finished there, then emitted to b
    * as one block.
    */
   @Override
   public void encode(OutputBuffer b) throws EncodingException {
      OutputBuffer tb = new OutputBuffer();
      this.headerCodec.encode(tb);
      this.bodyCodec.encode(tb);
      tb.finish();
      b.write(tb.toByteArray());
   }

   // decodes the header, then the body, stopping as soon as a part is incomplete
   @Override
   protected int decodeFrame(byte[] b, int start) {
      // The header must be complete before the body is decoded. On a partial header, the position
      // reached is returned for a later call to resume from.
      start = this.headerCodec.decode(b, start);
      if(!this.headerCodec.complete) {
         return start;
      } else {
         start = this.bodyCodec.decode(b, start);
         // finishDecode runs only once both parts are complete.
         return !this.bodyCodec.complete?start:this.finishDecode(b, start);
      }
   }
}

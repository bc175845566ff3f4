package DalroVel;

class FrameDecoder extends EncodedElement {

   HeaderCodec headerCodec = new HeaderCodec();
   BodyCodec bodyCodec = new BodyCodec();


   public FrameDecoder() {
      this.tag = 48;
   }

   /**
    * The header and body are written to a temporary buffer and finished there, then emitted to out
    * as one block.
    */
   @Override
   public void encode(OutputBuffer out) throws EncodingException {
      OutputBuffer buffer = new OutputBuffer();
      this.headerCodec.encode(buffer);
      this.bodyCodec.encode(buffer);
      buffer.finish();
      out.write(buffer.toByteArray());
   }

   // decodes the header, then the body, stopping as soon as a part is incomplete
   @Override
   protected int decodeFrame(byte[] data, int offset) {
      // The header must be complete before the body is decoded. On a partial header, the position
      // reached is returned for a later call to resume from.
      offset = this.headerCodec.decode(data, offset);
      if(!this.headerCodec.complete) {
         return offset;
      } else {
         offset = this.bodyCodec.decode(data, offset);
         // finishDecode runs only once both parts are complete.
         return !this.bodyCodec.complete?offset:this.finishDecode(data, offset);
      }
   }
}

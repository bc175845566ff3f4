/*
 * Parses a constructed element whose content is a run of child elements, and can resume when the
 * bytes arrive over several calls. Subclasses make each child through createChild. parseContent
 * drives the children one at a time, and advance adds up the bytes they consume. Completion comes
 * from the content length, or from a terminating zero pair when the length is indefinite.
 */
package DalroVel;

import java.util.Vector;

abstract class ChainedParser extends Asn1Element {
   private int bytesRead = 0;
   Vector children = new Vector();

   public ChainedParser() {
      this.tag = 49;
   }

   public void addChild(Asn1Element child) {
      this.children.add(child);
   }

   public int childCount() {
      return this.children.size();
   }

   public Asn1Element getChild(int index) {
      return (Asn1Element)this.children.get(index);
   }

   @Override
   protected int parseContent(byte[] data, int offset) {
      while(!this.complete) {
         int size = this.children.size();
         Asn1Element child;
         // Resume the last child when a previous call left it incomplete; a new child is made only
         // after the last one finished.
         if (size > 0 && !this.getChild(size - 1).complete) {
            child = this.getChild(size - 1);
         } else {
            child = this.createChild();
            this.children.add(child);
         }

         child.prepare(false);
         int next = child.parse(data, offset);
         // The child ran out of data, so its stop position is returned and the next call continues
         // the same child.
         if (!child.complete) {
            offset = next;
            break;
         }

         child.finish();
         offset = this.advance(child.headerLength + child.contentLength, data, next);
      }

      return offset;
   }

   protected abstract Asn1Element createChild();

   protected int advance(int length, byte[] data, int offset) {
      this.bytesRead += length;
      if (this.indefiniteLength) {
         // two zero bytes end an indefinite-length element
         if (data.length > offset + 1 && this.readByte(data, offset) == 0 && this.readByte(data, offset + 1) == 0) {
            this.complete = true;
            offset += 2;
         }
      } else if (this.bytesRead >= this.contentLength) {
         this.complete = true;
      }

      return offset;
   }
}

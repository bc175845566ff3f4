package DalroVel;

/** One SEQUENCE (a safe bag) of SafeContents, kept as its encoding. */
class SafeContentsEntry extends Asn1Element {
   public SafeContentsEntry() {
      this.tag = 48;
   }
}

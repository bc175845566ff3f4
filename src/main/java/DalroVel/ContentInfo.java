package DalroVel;

/** One ContentInfo SEQUENCE of a ContentInfoList, kept as its encoding. */
class ContentInfo extends Asn1Element {
   public ContentInfo() {
      // 48 is 0x30, the DER tag of a constructed SEQUENCE.
      this.tag = 48;
   }
}

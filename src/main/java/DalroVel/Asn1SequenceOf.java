package DalroVel;

/** A SEQUENCE OF: ChainedParser with the SEQUENCE tag. */
abstract class Asn1SequenceOf extends ChainedParser {
   public Asn1SequenceOf() {
      // 48 is 0x30, the constructed universal SEQUENCE tag.
      this.tag = 48;
   }
}

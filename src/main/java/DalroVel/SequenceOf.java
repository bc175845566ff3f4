package DalroVel;

import java.util.Vector;

/** Asn1SequenceOf whose children are called elements, made by newElement. */
abstract class SequenceOf extends Asn1SequenceOf {
   /**
    * Set to the children Vector once, when the object is built.
    */
   Vector elements = children;

   protected abstract Asn1Element newElement();

   @Override
   protected Asn1Element createChild() {
      return newElement();
   }
}

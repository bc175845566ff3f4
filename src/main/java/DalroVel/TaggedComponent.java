package DalroVel;

/** The tagged third part of a ThreePartSequence, kept as its encoding. */
class TaggedComponent extends SequenceElement {
}

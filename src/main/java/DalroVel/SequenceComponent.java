package DalroVel;

/** A part of a TwoPartSequence, kept as its encoding. */
class SequenceComponent extends SequenceElement {
}

package DalroVel;

/** The first part of a ThreePartSequence, kept as its encoding. */
class LeadingComponent extends SequenceElement {
}

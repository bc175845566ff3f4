package DalroVel;

/** The second part of a ThreePartSequence, kept as its encoding. */
class MiddleComponent extends SequenceElement {
}

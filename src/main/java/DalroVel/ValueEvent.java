package DalroVel;

/** A reply that reports a count: the rows a statement changed. */
public class ValueEvent {
}

package DalroVel;

/** The OK reply to a statement, when no other information comes with it. */
public class ValueEvent {
}

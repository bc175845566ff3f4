package DalroVel;

/** A reply that acknowledges a command (login, ping, select database, set). */
public class InfoEvent {
}

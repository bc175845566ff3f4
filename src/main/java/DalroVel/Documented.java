package DalroVel;

/** Something that describes itself with an rsb:info text (getInfo or getDescription of its own). */
public interface Documented {
}

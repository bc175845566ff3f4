package DalroVel;

/** Documented under the name some operations implement. */
public interface Describable extends Documented {
}

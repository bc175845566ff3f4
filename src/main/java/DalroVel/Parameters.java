package DalroVel;

/** {@link Item}'s API ({@link Settings}) under the name some callers use. */
public interface Parameters extends RequestParams {
}

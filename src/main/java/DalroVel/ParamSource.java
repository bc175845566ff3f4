package DalroVel;

/** Something that holds a set of named values. */
public interface ParamSource {
  /**
   * Gives the holder's named values as one RequestParams set.
   */
  RequestParams getParams();
}

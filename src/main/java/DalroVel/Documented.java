package DalroVel;

/** Something that describes itself with an rsb:info text, under getInfo or getDescription. */
public interface Documented {
  default String getInfo() {
    return getDescription();
  }

  default String getDescription() {
    return "";
  }
}

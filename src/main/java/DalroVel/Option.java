package DalroVel;

/** An internal option of a connection: a ConfigProperty under the name the daemon's classes use. */
public class Option extends ConfigProperty {
  public Option(String line) {
    // The line goes unchanged to ConfigProperty.
    super(line);
  }
}

package DalroVel;

public class NullArgumentException extends IllegalArgumentException {
  public NullArgumentException(String argument) {
    // The message names the argument, e.g. "Argument cannot be null: name".
    super("Argument cannot be null: " + argument);
  }
}

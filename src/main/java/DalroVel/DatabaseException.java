package DalroVel;

public class DatabaseException extends CatalogException {
  public DatabaseException(String message) {
    // No catalog code is given, so only the message tells these errors apart.
    super("", message);
  }

  public static String messageOf(Exception ex) {
    return CoreException.describe(ex);
  }
}

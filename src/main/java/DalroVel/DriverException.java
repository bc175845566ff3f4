package DalroVel;

import java.sql.SQLException;

/** The driver's SQLException, carrying the engine's message. */
public class DriverException extends SQLException {
  public DriverException(String message) {
    // Only the message is set, with no SQLState or vendor code.
    super(message);
  }
}

package DalroVel;

/** A RowListener whose rows arrive through addResponse (OAuthAuthenticator). */
public interface Authenticator extends RowListener {
  void addResponse(Parameters response) throws CatalogException;

  /**
   * A row added as a listener goes on as a response.
   */
  default void addRow(Item row) throws CatalogException {
    addResponse(row);
  }
}

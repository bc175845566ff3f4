package DalroVel;

/** A pushed row seen as its values (OAuthAuthenticator.addResponse): Item implements it. */
public interface Context {
  /**
   * The configuration the row's values are read through.
   */
  Configuration getConfiguration();
}

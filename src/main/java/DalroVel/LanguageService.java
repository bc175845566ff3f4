package DalroVel;

/**
 * The named items of a context ("_input", "_connection", "_query" and a script's own items), as
 * the "language.service" service, the root and the properties of a context hand them out.
 * ServiceLocator and ConfigSource are the same interface.
 */
public interface LanguageService {
  /**
   * The three methods take the same names and differ only in the type they return.
   */
  Item getItem(String name);

  Settings getSettings(String name);

  RequestParams getChild(String name);
}

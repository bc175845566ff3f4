package DalroVel;

/** Turns an English message into the given language, or hands it back unchanged. */
public interface MessageTranslator {
  /**
   * language is the code set in Localization, "en" by default.
   */
  String translate(String language, String source);
}

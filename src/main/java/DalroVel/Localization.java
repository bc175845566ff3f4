package DalroVel;

/**
 * Looks a message up in the current language, then fills its {0}, {1}... placeholders.
 * ErrorFactory, Errors, ExceptionFactory, EvaluationErrors, FunctionErrors, Messages, Localizer
 * and SqlMessages are this same step under the names their callers use.
 */
public class Localization {
  public static final String JAPANESE = "ja";
  /**
   * One static setting shared by every caller in the JVM; null resets it to "en".
   */
  private static String language = "en";

  public static void setLanguage(String lang) {
    language = lang == null ? "en" : lang;
  }

  /**
   * Placeholders are replaced as plain text: the messages hold single quotes that
   * java.text.MessageFormat would swallow.
   */
  public static String format(MessageTranslator translator, String source, Object... args) {
    String text = translator.translate(language, source);
    // Replacements run in index order on the growing text, so an argument holding "{1}" is itself
    // replaced by the next one; a null argument prints as "null".
    for (int i = 0; args != null && i < args.length; i++) {
      text = text.replace("{" + i + "}", String.valueOf(args[i]));
    }
    return text;
  }

  public static String format(String source, Object... args) {
    // Without a translator, JapaneseMessages.INSTANCE is used.
    return format(JapaneseMessages.INSTANCE, source, args);
  }

  public static String get(String source) {
    return format(source);
  }

  public static String localize(String source) {
    return format(source);
  }

  public static ScriptException createError(MessageTranslator translator, String code, String source, Object... args) {
    return new ScriptException(code, format(translator, source, args));
  }

  public static ScriptException createError(String code, String source, Object... args) {
    return createError(JapaneseMessages.INSTANCE, code, source, args);
  }

  public static ScriptException create(String code, String source, Object... args) {
    return createError(code, source, args);
  }
}

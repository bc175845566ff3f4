package DalroVel;

/** The Token that starts a statement (empty when the input starts with no keyword). */
public class KeywordToken extends Token {
  public KeywordToken(String text, int position) {
    // Always a WORD token, the empty one included.
    super(WORD, text, position);
  }
}

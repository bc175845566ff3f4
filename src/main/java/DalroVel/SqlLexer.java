package DalroVel;

/** The statement-level reading steps SqlStatement takes on a Tokenizer. */
public class SqlLexer {
  private static final String[] KEYWORDS = { "SELECT", "INSERT", "UPDATE", "DELETE", "EXEC", "SET", "DECLARE" };

  public static void skipWhitespace(Tokenizer tk) {
    tk.skipWhitespace();
  }

  /**
   * Reads the keyword that starts a statement. Input that starts with no word is skipped up to
   * and including the next ';' and gives an empty token, so a caller looping over a script always
   * moves on; a word that starts no statement is an error.
   */
  public static KeywordToken readKeyword(Tokenizer tk) {
    // The position is marked before reading, so the empty token points at where the skipped input
    // began.
    int start = tk.mark();
    Token t = tk.next();
    if (t.type == Token.WORD) {
      for (String keyword : KEYWORDS)
        if (t.equals(keyword))
          return new KeywordToken(keyword, t.position);
      throw tk.error(SqlMessages.format("Unknown keyword '{0}'.", t.text), t.position);
    }
    // Example: "123 x; SELECT ..." is skipped up to and including the ';', and the next call reads
    // SELECT.
    while (!t.isEnd())
      t = tk.next();
    tk.skipTerminator();
    return new KeywordToken("", start);
  }
}

package DalroVel;

/**
 * One token of SQL text. The text of a quoted identifier or a string is its value without the
 * quotes; a dotted name is one token carrying its last part; a variable carries its name
 * without the '@'. KeywordToken is the same under the name SqlStatement uses.
 */
public class Token {
  public static final int END = 0;
  public static final int WORD = 1;
  public static final int IDENTIFIER = 2;
  public static final int STRING = 3;
  public static final int NUMBER = 4;
  public static final int PARAMETER = 5;
  public static final int VARIABLE = 6;
  public static final int SYMBOL = 7;

  public final int type;
  public final String text;
  public final int position;
  /** The 1-based position of a ? parameter in its statement. */
  public int index;

  public Token(int type, String text, int position) {
    this.type = type;
    this.text = text;
    this.position = position;
  }

  /** The end of the text or a ';'. */
  public boolean isEnd() {
    return type == END;
  }

  public boolean isEmpty() {
    // This holds for END and for an empty quoted name or string, such as ''.
    return text.length() == 0;
  }

  /** A bare word or an operator matches without regard to case; quoted text never matches. */
  public boolean equals(String word) {
    // Identifiers, strings, numbers, parameters, variables and END never match, so [select] is not
    // the keyword.
    return (type == WORD || type == SYMBOL) && text.equalsIgnoreCase(word);
  }
}

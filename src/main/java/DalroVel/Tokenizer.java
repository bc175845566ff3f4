package DalroVel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads SQL text into tokens: words, identifiers quoted with [], "" or backquotes (a dotted name
 * is one token), strings in single quotes with doubled quotes, numbers, ? parameters, @variables
 * and operators. A ';' ends a statement like the end of the text: next() returns it as the end
 * token without consuming it. SqlScanner is this class under the name SqlStatement uses.
 */
public class Tokenizer {
  private final String sql;
  private int pos;
  private int statementStart;
  /** Offsets of the ? parameters of the current statement, in order. */
  private final List<Integer> parameters = new ArrayList<Integer>();

  public Tokenizer(String sql) {
    // Null reads as empty text, so the first next() returns END.
    this.sql = sql == null ? "" : sql;
  }

  public boolean isAtEnd() {
    return pos >= sql.length();
  }

  public void beginStatement() {
    statementStart = pos;
    // Clearing restarts the ? numbering at 1 for each statement.
    parameters.clear();
  }

  /** The text read since beginStatement. */
  public String getStatementText() {
    // The text ends at pos: read it before skipTerminator, or it will include the ';'.
    return sql.substring(statementStart, pos).trim();
  }

  public int mark() {
    return pos;
  }

  public void reset(int mark) {
    pos = mark;
  }

  public void skipWhitespace() {
    while (pos < sql.length() && Character.isWhitespace(sql.charAt(pos)))
      pos++;
  }

  /** Consumes the ';' that ends a statement, if it is next. */
  public void skipTerminator() {
    skipWhitespace();
    if (pos < sql.length() && sql.charAt(pos) == ';')
      pos++;
  }

  public SqlException error(String message) {
    return error(message, pos);
  }

  public SqlException error(String message, int position) {
    return new SqlException(0, message + " (position " + position + ")");
  }

  /** Reads the next token when it is the given word or operator, else fails. */
  public Token expect(String word) {
    Token t = next();
    if (!t.equals(word)) {
      if (t.isEnd())
        throw error(SqlMessages.format("Expected {0} but statement ended prematurely.", word), t.position);
      throw error(SqlMessages.format("Expected {0} but found '{1}'.", word, t.text), t.position);
    }
    return t;
  }

  public Token peek() {
    int start = pos;
    try {
      return next();
    } finally {
      // pos is restored, but a peeked ? stays recorded; the sorted insert keeps it from being
      // counted twice.
      pos = start;
    }
  }

  public Token next() {
    skipWhitespace();
    int start = pos;
    if (pos >= sql.length() || sql.charAt(pos) == ';')
      return new Token(Token.END, "", start);
    char c = sql.charAt(pos);
    if (c == '\'')
      return new Token(Token.STRING, readQuoted('\'', "Unterminated string."), start);
    if (isNameStart(c) || c == '[' || c == '"' || c == '`')
      return readName(start);
    if (Character.isDigit(c) || (c == '.' && pos + 1 < sql.length() && Character.isDigit(sql.charAt(pos + 1)))) {
      // Digits and dots are taken in any mix, so "1.2.3" is one NUMBER; a sign is a separate '-'
      // or '+' symbol.
      while (pos < sql.length() && (Character.isDigit(sql.charAt(pos)) || sql.charAt(pos) == '.'))
        pos++;
      return new Token(Token.NUMBER, sql.substring(start, pos), start);
    }
    if (c == '?') {
      pos++;
      int i = 0;
      // The list stays sorted by offset, so a ?'s index is its rank and rereading it after reset
      // gives the same index; in "? = ?" the two get 1 and 2.
      while (i < parameters.size() && parameters.get(i) < start)
        i++;
      if (i == parameters.size() || parameters.get(i) != start)
        parameters.add(i, start);
      Token t = new Token(Token.PARAMETER, "?", start);
      t.index = i + 1;
      return t;
    }
    if (c == '@') {
      pos++;
      while (pos < sql.length() && isNamePart(sql.charAt(pos)))
        pos++;
      // A bare '@' is an error.
      if (pos == start + 1)
        throw error(SqlMessages.get("Expected a variable name after '@'."), start);
      return new Token(Token.VARIABLE, sql.substring(start + 1, pos), start);
    }
    // Two-character operators are tried first, so "<=" is not read as '<' then '='.
    if (pos + 1 < sql.length()) {
      String two = sql.substring(pos, pos + 2);
      if (two.equals("<=") || two.equals(">=") || two.equals("<>") || two.equals("!=")) {
        pos += 2;
        return new Token(Token.SYMBOL, two, start);
      }
    }
    if ("=<>(),*-+".indexOf(c) >= 0) {
      pos++;
      return new Token(Token.SYMBOL, String.valueOf(c), start);
    }
    // Any other character, such as '/', a lone '!' or a '.' not before a digit, is an error.
    throw error(SqlMessages.format("Unexpected character '{0}'.", c), start);
  }

  private static boolean isNameStart(char c) {
    return Character.isLetter(c) || c == '_' || c == '$' || c == '#';
  }

  private static boolean isNamePart(char c) {
    return isNameStart(c) || Character.isDigit(c);
  }

  /** A dotted name gives its last part; quoted or dotted names are identifiers, never words. */
  private Token readName(int start) {
    String name;
    boolean quoted = false;
    while (true) {
      // This is entered only at a name start or an opening quote, so pos is inside the text.
      char c = sql.charAt(pos);
      if (c == '[' || c == '"' || c == '`') {
        name = readQuoted(c == '[' ? ']' : c, "Unterminated quoted identifier.");
        quoted = true;
      } else {
        int s = pos;
        while (pos < sql.length() && isNamePart(sql.charAt(pos)))
          pos++;
        name = sql.substring(s, pos);
      }
      if (pos + 1 < sql.length() && sql.charAt(pos) == '.') {
        char n = sql.charAt(pos + 1);
        // A dot continues the name only before a name start or a quote: "a.1" gives WORD "a", then
        // NUMBER ".1".
        if (isNameStart(n) || n == '[' || n == '"' || n == '`') {
          pos++;
          // A dotted name is an identifier even when unquoted: "dbo.t" gives IDENTIFIER "t".
          quoted = true;
          continue;
        }
      }
      return new Token(quoted ? Token.IDENTIFIER : Token.WORD, name, start);
    }
  }

  /** Reads from the opening quote at pos to its closing quote; a doubled closing quote is one. */
  private String readQuoted(char close, String unterminated) {
    int start = pos;
    StringBuilder sb = new StringBuilder();
    pos++;
    while (pos < sql.length()) {
      char c = sql.charAt(pos++);
      if (c != close) {
        sb.append(c);
      } else if (pos < sql.length() && sql.charAt(pos) == close) {
        sb.append(c);
        pos++;
      } else {
        return sb.toString();
      }
    }
    // The error points at the opening quote.
    throw error(SqlMessages.get(unterminated), start);
  }
}

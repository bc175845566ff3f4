package DalroVel;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

/**
 * An EXPR expression parsed once and evaluated on demand. Operators: +, -, *, /, ==, !=, >, <,
 * >= and <= with parentheses and unary minus; operands are numbers, quoted strings, bare words
 * (taken as text) and ? (the next argument of evaluate). + joins text when either side is not a
 * number; comparisons are numeric when both sides are numbers and give true or false.
 */
public class CompiledExpression {
  private interface Node {
    String eval(String[] args);
  }

  private final Node root;
  private final List<String> tokens = new ArrayList<String>();
  private int pos;
  /**
   * Counts ? marks in the order they appear, so the nth ? reads args[n-1].
   */
  private int placeholders;

  private CompiledExpression(String expression) {
    tokenize(expression);
    // Comparison has the lowest precedence, so parsing it reads the whole expression.
    root = parseComparison();
    // Leftovers such as "1 2" or a stray ")" are refused here.
    if (pos < tokens.size()) throw error("Unexpected '" + tokens.get(pos) + "'.");
  }

  public static CompiledExpression compile(String expression) throws ExpressionException {
    // Blank text is refused here rather than as an early end in the parser.
    if (TextUtil.isEmpty(expression) || expression.trim().length() == 0) throw error("The expression is empty.");
    return new CompiledExpression(expression);
  }

  public String evaluate(String[] args) throws ExpressionException {
    // null args count as none, so any ? then fails when it is evaluated.
    return root.eval(args == null ? new String[0] : args);
  }

  private static ExpressionException error(String message) {
    return new ExpressionException("EXPR", message);
  }

  private void tokenize(String s) {
    int i = 0;
    while (i < s.length()) {
      char c = s.charAt(i);
      int start = i;
      if (Character.isWhitespace(c)) {
        i++;
        continue;
      }
      if (c == '\'' || c == '"') {
        // No escapes: a string ends at the next matching quote.
        int end = s.indexOf(c, i + 1);
        if (end < 0) throw error("Unterminated string at " + i + ".");
        // Kept with its quotes, so parsePrimary can tell '+' (text) from the operator +.
        tokens.add(s.substring(i, end + 1));
        i = end + 1;
        continue;
      }
      // Two-character operators are checked first, so >= is not read as > followed by =.
      if (s.startsWith("==", i) || s.startsWith("!=", i) || s.startsWith(">=", i) || s.startsWith("<=", i)) {
        i += 2;
      } else if ("+-*/<>()?".indexOf(c) >= 0) {
        i++;
      } else {
        while (i < s.length() && !Character.isWhitespace(s.charAt(i)) && "+-*/<>()?=!'\"".indexOf(s.charAt(i)) < 0) i++;
        // A lone = or ! stops a word at once and is refused.
        if (i == start) throw error("Unexpected '" + c + "' at " + i + ".");
      }
      tokens.add(s.substring(start, i));
    }
  }

  private boolean accept(String token) {
    if (pos < tokens.size() && tokens.get(pos).equals(token)) {
      pos++;
      return true;
    }
    return false;
  }

  private Node parseComparison() {
    Node left = parseSum();
    while (pos < tokens.size()) {
      final String op = tokens.get(pos);
      // Comparisons chain left to right: 1 < 2 == true compares "true" with "true" and gives true.
      if (!op.equals("==") && !op.equals("!=") && !op.equals("<") && !op.equals(">") && !op.equals("<=") && !op.equals(">=")) break;
      pos++;
      final Node l = left, r = parseSum();
      left = new Node() {
        public String eval(String[] args) {
          String a = l.eval(args), b = r.eval(args);
          BigDecimal x = number(a), y = number(b);
          // Numeric when both sides parse, so 2 == 2.00 is true; otherwise a case-sensitive text
          // compare.
          int cmp = x != null && y != null ? x.compareTo(y) : a.compareTo(b);
          boolean result = op.equals("==") ? cmp == 0 : op.equals("!=") ? cmp != 0 : op.equals("<") ? cmp < 0
              : op.equals(">") ? cmp > 0 : op.equals("<=") ? cmp <= 0 : cmp >= 0;
          return String.valueOf(result);
        }
      };
    }
    return left;
  }

  private Node parseSum() {
    Node left = parseProduct();
    while (pos < tokens.size() && (tokens.get(pos).equals("+") || tokens.get(pos).equals("-"))) {
      // Left to right: 10 - 2 - 3 is (10 - 2) - 3, which gives 5.
      left = arithmetic(tokens.get(pos++).charAt(0), left, parseProduct());
    }
    return left;
  }

  private Node parseProduct() {
    Node left = parseUnary();
    while (pos < tokens.size() && (tokens.get(pos).equals("*") || tokens.get(pos).equals("/"))) {
      left = arithmetic(tokens.get(pos++).charAt(0), left, parseUnary());
    }
    return left;
  }

  private Node parseUnary() {
    // Unary minus is 0 - x, so --2 gives 2 and -'a' fails as not a number.
    if (accept("-")) return arithmetic('-', constant("0"), parseUnary());
    if (accept("+")) return parseUnary();
    return parsePrimary();
  }

  private Node parsePrimary() {
    if (pos >= tokens.size()) throw error("The expression ends too early.");
    String token = tokens.get(pos++);
    if (token.equals("(")) {
      Node inner = parseComparison();
      if (!accept(")")) throw error("Missing ')'.");
      return inner;
    }
    if (token.equals("?")) {
      // Numbered at parse time, left to right in the text.
      final int index = placeholders++;
      return new Node() {
        public String eval(String[] args) {
          if (index >= args.length) throw error("No value for parameter " + (index + 1) + ".");
          // A null argument reads as empty text.
          return args[index] == null ? "" : args[index];
        }
      };
    }
    // An operator where an operand belongs, as in 1 + * 2, is refused.
    if ("+-*/<>)==!=<=>=".contains(token)) throw error("Unexpected '" + token + "'.");
    // Quotes are dropped and the content kept as is, even if numeric: '5' + 1 gives 6.
    if (token.charAt(0) == '\'' || token.charAt(0) == '"') return constant(token.substring(1, token.length() - 1));
    // A bare word is text: abc + 1 gives abc1.
    return constant(token);
  }

  private static Node constant(final String value) {
    return new Node() {
      public String eval(String[] args) {
        return value;
      }
    };
  }

  private static Node arithmetic(final char op, final Node l, final Node r) {
    return new Node() {
      public String eval(String[] args) {
        String a = l.eval(args), b = r.eval(args);
        BigDecimal x = number(a), y = number(b);
        if (x == null || y == null) {
          // Only + falls back to joining text: 'a' + 1 gives a1.
          if (op == '+') return a + b;
          throw error("'" + (x == null ? a : b) + "' is not a number.");
        }
        if (op == '/' && y.signum() == 0) throw error("Division by zero.");
        BigDecimal result = op == '+' ? x.add(y) : op == '-' ? x.subtract(y) : op == '*' ? x.multiply(y)
            : x.divide(y, MathContext.DECIMAL64);
        // No trailing zeros or exponent: 2.50 * 2 gives 5 and 1E+3 gives 1000; zero always gives
        // 0.
        return result.signum() == 0 ? "0" : result.stripTrailingZeros().toPlainString();
      }
    };
  }

  private static BigDecimal number(String s) {
    try {
      // Trimmed, so " 5 " counts as 5; exponent forms such as 1e3 are numbers too.
      return new BigDecimal(s.trim());
    } catch (RuntimeException e) {
      return null;
    }
  }
}

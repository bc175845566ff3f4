package DalroVel;

/**
 * Reads a script leniently: attribute values may be quoted or not (value=[out.id]/>, code=300),
 * tags, comments, processing instructions and text between elements are skipped, and an end tag
 * closes the nearest open element of its name (a stray one is ignored). Each rsb: element gets its
 * keyword's handler; other elements (attr, input, output) get none.
 */
public class ScriptParser {
  private String text;
  private int pos = 0;
  private int line = 1;

  private ScriptParser(String text) {
    this.text = text;
  }

  /** The parsed script under a root node named "" that holds the top elements. */
  public static ScriptNode parse(String text) throws CatalogException {
    if (text == null) {
      throw new ScriptException("script", "No script text.");
    }
    ScriptNode root = new ScriptNode("", null, 1);
    new ScriptParser(text).read(root);
    return root;
  }

  private void read(ScriptNode root) throws CatalogException {
    ScriptNode current = root;
    while (pos < text.length()) {
      char c = text.charAt(pos);
      if (c != '<') {
        advance(1);
      } else if (text.startsWith("<!--", pos)) {
        skipPast("-->");
      } else if (text.startsWith("<?", pos) || text.startsWith("<!", pos)) {
        skipPast(">");
      } else if (text.startsWith("</", pos)) {
        advance(2);
        String name = readName();
        skipPast(">");
        for (ScriptNode n = current; n != root; n = n.getParent()) {
          if (n.name.equalsIgnoreCase(name)) {
            current = n.getParent();
            break;
          }
        }
      } else {
        advance(1);
        String name = readName();
        if (name.length() == 0) {
          continue;
        }
        ScriptNode node = new ScriptNode(name, current, line);
        boolean closed = readAttributes(node);
        node.handler = handlerFor(node);
        if (!closed) {
          current = node;
        }
      }
    }
  }

  private void advance(int n) {
    for (int i = 0; i < n && pos < text.length(); i++) {
      if (text.charAt(pos++) == '\n') {
        line++;
      }
    }
  }

  private void skipPast(String end) {
    int at = text.indexOf(end, pos);
    advance(at < 0 ? text.length() - pos : at - pos + end.length());
  }

  private void skipSpace() {
    while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
      advance(1);
    }
  }

  private boolean isTagEnd() {
    return pos >= text.length() || text.charAt(pos) == '>' || text.startsWith("/>", pos);
  }

  private String readName() {
    int start = pos;
    while (pos < text.length()) {
      char c = text.charAt(pos);
      if (Character.isWhitespace(c) || c == '=' || c == '>' || c == '<' || text.startsWith("/>", pos)) {
        break;
      }
      advance(1);
    }
    return text.substring(start, pos);
  }

  /** Reads the attributes up to the tag's end; true when the tag closes itself. */
  private boolean readAttributes(ScriptNode node) {
    while (true) {
      skipSpace();
      if (pos >= text.length()) {
        return true;
      }
      if (text.charAt(pos) == '>') {
        advance(1);
        return false;
      }
      if (text.startsWith("/>", pos)) {
        advance(2);
        return true;
      }
      if (text.charAt(pos) == '<') {
        return false;
      }
      String name = readName();
      if (name.length() == 0) {
        advance(1);
        continue;
      }
      String value = "";
      skipSpace();
      if (pos < text.length() && text.charAt(pos) == '=') {
        advance(1);
        skipSpace();
        value = readValue();
      }
      node.attributes.put(name.toLowerCase(), value);
    }
  }

  private String readValue() {
    if (pos >= text.length()) {
      return "";
    }
    char q = text.charAt(pos);
    if (q == '"' || q == '\'') {
      int end = text.indexOf(q, pos + 1);
      if (end < 0) {
        end = text.length();
      }
      String value = text.substring(pos + 1, end);
      advance(end - pos + 1);
      return value;
    }
    int start = pos;
    int depth = 0;
    while (pos < text.length()) {
      char c = text.charAt(pos);
      if (c == '[') {
        depth++;
      } else if (c == ']') {
        depth--;
      } else if (depth <= 0 && (Character.isWhitespace(c) || isTagEnd())) {
        break;
      }
      advance(1);
    }
    return text.substring(start, pos);
  }

  private static TagHandler handlerFor(ScriptNode node) throws CatalogException {
    String name = node.name.toLowerCase();
    if (!name.startsWith("rsb:")) {
      return null;
    }
    if (name.equals("rsb:check")) {
      return new CheckTag(node);
    } else if (name.equals("rsb:equals")) {
      return new EqualsTag(node);
    } else if (name.equals("rsb:exists")) {
      return new ExistsTag(node);
    } else if (name.equals("rsb:match")) {
      return new MatchTag(node);
    } else if (name.equals("rsb:else")) {
      return new ElseTag(node);
    } else if (name.equals("rsb:script") || name.equals("rsb:info") || name.equals("rsb:set")
        || name.equals("rsb:call") || name.equals("rsb:push") || name.equals("rsb:throw")) {
      return new ScriptTag(node);
    }
    throw new TagException(node.name, "Unknown keyword " + node.name + ".", node);
  }
}

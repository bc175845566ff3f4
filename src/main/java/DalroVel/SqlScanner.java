package DalroVel;

/** The Tokenizer under the name SqlStatement uses. */
public class SqlScanner extends Tokenizer {
  public SqlScanner(String sql) {
    // Adds nothing; the whole SQL text is passed at once.
    super(sql);
  }
}

package DalroVel;

/** The SELECT of DELETE ... WHERE EXISTS SELECT ..., read after its SELECT keyword. */
public class Subquery extends SelectStatement {
  public Subquery() {
  }

  public Subquery(Tokenizer tk) {
    super(tk);
  }

  @Override
  protected ParsedStatement newInstance() {
    // Overridden so that it yields a Subquery rather than a SelectStatement.
    return new Subquery();
  }
}

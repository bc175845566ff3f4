/*
 * Parses and renders a DELETE statement. After FROM and the table name, it either reads a WHERE
 * EXISTS (SELECT ...) form into a Subquery, or rewinds and lets the inherited body and tail
 * parsing read an ordinary WHERE clause. toSql prints whichever form was parsed.
 */
package DalroVel;

public class DeleteStatement extends BaseStatement {
	public DeleteStatement() {
		// empty
	}

	public DeleteStatement(Tokenizer tk) throws Exception {
		parseTable(tk);
		// The mark lets the WHERE EXISTS lookahead be undone. If the first token is not WHERE, the
		// second one is never read.
		int start = tk.mark();

		if (tk.next().equals("WHERE") && tk.next().equals("EXISTS")) {
			tk.expect("SELECT");
			subquery = new Subquery(tk);
		} else {
			tk.reset(start);
			parseBody(tk, true);
			parseTail(tk);
		}
	}

	@Override
	protected BaseStatement newInstance() {
		return new DeleteStatement();
	}

	@Override
	public String toSql(SqlDialect dialect) {
		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM ").append(dialect.quoteIdentifier(tableName));

		if (subquery != null) {
			sb.append(" WHERE EXISTS ").append(subquery.toSql(dialect));
		} else if (where != null) {
			sb.append(" WHERE ");
			appendWhere(sb, dialect);
		}

		return sb.toString();
	}

	public void parseTable(Tokenizer tk) throws Exception {
		tk.expect("FROM");

		Token tableToken = tk.next();

		if (tableToken.isEnd()) {
			throw tk.error(SqlMessages.get("Expected table name but statement ended prematurely."));
		} else {
			table = tableToken;
			tableName = tableToken.text;
		}
	}

	public Subquery getSubquery() {
		return subquery;
	}

	private Subquery subquery;
}

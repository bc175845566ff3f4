package DalroVel;

import java.util.ArrayList;

public class SqlStatement
{
	/**
	 * Returns null instead of throwing when o is not of the requested type, and also when o is
	 * null.
	 */
	public static<T> T cast(Object o, Class<T> clazz)
	{
		return clazz.isInstance(o) ? (T) o : null;
	}

	private String statementType = "";
	private String sql = "";
	private ParsedStatement statement;

	private SqlStatement(String statementType, String sql, ParsedStatement statement)
	{
		this.statementType = statementType;
		this.sql = sql;
		this.statement = statement;
	}

	public String getSql()
	{
		return this.sql;
	}

	public ParsedStatement getStatement()
	{
		return this.statement;
	}

	SelectStatement asSelect()
	{
		return (statement instanceof SelectStatement) ? (SelectStatement)statement : null;
	}

	SetStatement asSet()
	{
		return (statement instanceof SetStatement) ? (SetStatement)statement : null;
	}

	DeclareStatement asDeclare()
	{
		return (statement instanceof DeclareStatement) ? (DeclareStatement)statement : null;
	}

	public String getStatementType()
	{
		return statementType;
	}

	/**
	 * Splits a script into statements; anything that starts with no keyword yields null and is
	 * skipped, and an input with no statements at all is an error.
	 */
	public static SqlStatement[] parseAll(String sql) throws Exception
	{
		ArrayList<SqlStatement> statements = new ArrayList<SqlStatement>();
        SqlScanner scanner = new SqlScanner(sql);

		while (!scanner.isAtEnd())
		{
			SqlStatement statement = parseStatement(scanner);
			if (statement == null)
				continue;
            statements.add(statement);
		}

        if (statements.size() == 0)
	        throw scanner.error(Localizer.localize("Empty statement."));
        return statements.toArray(new SqlStatement[0]);
	}

	public static SqlStatement parse(String sql) throws Exception
	{
        SqlScanner scanner = new SqlScanner(sql);
		SqlStatement result = parseStatement(scanner);
        if (result == null)
            throw scanner.error("Empty statement.");
        return result;
	}

	public static SqlStatement ofSql(String sql) throws Exception
	{
		// Wraps raw SQL with no parsing, so the type and parsed statement are both null.
		return new SqlStatement(null, sql, null);
	}

	/**
	 * Takes the last three dot-separated parts as catalog, schema and name; earlier parts are
	 * ignored. Only catalog and schema are unquoted, the name is kept as written.
	 */
	public static TableName parseQualifiedName(String fqn) throws Exception
	{
		String[] ids = Util.tokenize(fqn, ".");
		TableName table = new TableName();
		if (ids.length >= 3)
		{
			table.catalog = stripQuotes(ids[ids.length -3]);
			table.schema = stripQuotes(ids[ids.length -2]);
			table.name =             ids[ids.length -1];
		}
		else
		if (ids.length >= 2)
		{
			table.catalog = null;
			table.schema = stripQuotes(ids[ids.length -2]);
			table.name =             ids[ids.length -1];
		}
		else
		if (ids.length >= 1)
		{
			table.catalog = null;
			table.schema = null;
			table.name =             ids[ids.length -1];
		}
		return table;
	}

	private static String stripQuotes(String id)
	{
		String qualifier = id.trim();
		// Pairs of opening and closing quote characters; only the first pair that wraps the whole
		// id is removed, and only one level.
		char[] quotes = new char[] { '[', ']', '"', '"', '\'', '\'', '`', '`' };
		for(int i = 0; i < quotes.length; i+=2)
		{
			char open = quotes[i];
			char close = quotes[i + 1];
			if (!qualifier.startsWith(open + "") || !qualifier.endsWith(close + ""))
				continue;
			qualifier = qualifier.substring(1, qualifier.length() - 1);
			break;
		}
		return qualifier;
	}

	private static SqlStatement parseStatement(SqlScanner scanner) throws Exception
	{
		ParsedStatement statement = null;

		KeywordToken keyword;
        String statementType = "";

	  	scanner.beginStatement();
	  	SqlLexer.skipWhitespace(scanner);
		keyword = SqlLexer.readKeyword(scanner);
		if (keyword.isEmpty())
			return null;

		if (keyword.equals("SELECT"))
		{
			// Each statement constructor consumes its own tokens from the scanner, so the
			// statement text is read only afterwards.
			statement = new SelectStatement(scanner);
            statementType = "SELECT";
		}
		else
		if (keyword.equals("SET"))
		{
			statement = new SetStatement(scanner);
            statementType = "SET";
		}
		else
		if (keyword.equals("DECLARE"))
		{
			statement = new DeclareStatement(scanner);
            statementType = "DECLARE";
		}
		else
		if (keyword.equals("UPDATE"))
		{
			statement = new UpdateStatement(scanner);
            statementType = "UPDATE";
		}
		else
		if (keyword.equals("INSERT"))
		{
			statement = new InsertStatement(scanner);
            statementType = "INSERT";
		}
        else
		if (keyword.equals("DELETE"))
		{
			statement = new DeleteStatement(scanner);
            statementType = "DELETE";
		}
        else
		if (keyword.equals("EXEC"))
		{
			statement = new ExecStatement(scanner);
            statementType = "EXEC";
		}

        return new SqlStatement(statementType, scanner.getStatementText(), statement);
	}

	public ExecStatement getExec()
	{
		return cast(statement, ExecStatement.class);
	}

	/** The table (or procedure) the statement names, "" when there is none. */
	public String getPath()
	{
		return statement == null ? "" : statement.getTableName();
	}

	/** The WHERE condition as SQL, "" when there is none. */
	public String getQuery()
	{
		return statement == null || statement.getWhere() == null ? "" : statement.getWhere().toSql(SqlDialect.DEFAULT);
	}

	/** The columns compared in WHERE, each once (names ignore case), in the order written. */
	public String[] getWhereKeys()
	{
		ArrayList<String> keys = new ArrayList<String>();
		for (SqlComparison c : statement == null ? new ArrayList<SqlComparison>() : statement.getConditions())
		{
			boolean seen = false;
			for (String key : keys)
				seen |= key.equalsIgnoreCase(c.column.name);
			if (!seen)
				keys.add(c.column.name);
		}
		return keys.toArray(new String[0]);
	}

	/** The values compared to a column in WHERE; a ?, NULL or @variable gives null. */
	public String[] getWhereValues(String key)
	{
		ArrayList<String> values = new ArrayList<String>();
		for (SqlComparison c : statement == null ? new ArrayList<SqlComparison>() : statement.getConditions())
			if (c.column.name.equalsIgnoreCase(key))
				values.add(c.value.value);
		return values.toArray(new String[0]);
	}
}

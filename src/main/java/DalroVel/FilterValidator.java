/*
 * Checks a parsed filter expression against the query's column list and throws a query error when
 * a comparison uses an operator that the compared column's declared data type does not accept.
 * Binary nodes are walked recursively, left side first and then right side, so every comparison in
 * the tree is checked. Node types other than binary and comparison pass without any check.
 * Subclasses supply the column names and operand formatting.
 */
package DalroVel;

import java.util.List;

public abstract class FilterValidator
{
  protected FilterValidator()
  {
  }
  
  public abstract List<String> getColumnNames();
  
  public abstract String formatOperand(String operand, QueryInfo query)
    throws QueryException;
  
  public void validate(SqlNode node, QueryInfo query)
    throws QueryException
  {
    // Also ends the recursion when a binary node has a missing side.
    if (node == null) {
      return;
    }
    if ((node instanceof SqlBinary)) { SqlBinary binary = (SqlBinary)node;
      
      validate(binary.left, query);
      validate(binary.right, query);
    }
    else if ((node instanceof SqlComparison))
    {List<MoimDataTypeInfo> columns = query.columns;
      // Without a column list, comparisons are accepted unchecked.
      if (columns == null)
        return;
      SqlComparison comparison = (SqlComparison)node;
      String columnName = comparison.column.name;
      String operator = comparison.operator;
      // Defaults to string, so a column missing from the list gets the string rules.
      String dataType = "string";
      // Look up the declared data type of the compared column
      for (MoimDataTypeInfo column : columns)
      {
        if ((column.getAttribute("ColumnName") != null) && 
          (TextHelper.namesEqual(column.getAttribute("ColumnName"), columnName)))
        {
          dataType = column.getAttribute("SystemDataType").toLowerCase();
          break;
        }
      }
      
      // String columns allow only = and LIKE, so "col > 'a'" throws here.
      if (dataType.equalsIgnoreCase("string")) {
        if ((!operator.equalsIgnoreCase("=")) && (!operator.equalsIgnoreCase("LIKE")))
        {
          throw ErrorFactory.create("rsb:query", "The operator '{0}' cannot be used on string columns. Column: [{1}].", new Object[] { operator, columnName });
        }
        return;
      }
      // Numeric and date/time types accept the six ordering and equality operators. A type in
      // neither list falls through with no check.
      if ((dataType.equalsIgnoreCase("int")) || (dataType.equalsIgnoreCase("xs:int")) || (dataType.equalsIgnoreCase("integer")) || (dataType.equalsIgnoreCase("xs:integer")) || (dataType.equalsIgnoreCase("int32")) || (dataType.equalsIgnoreCase("long")) || (dataType.equalsIgnoreCase("xs:long")) || (dataType.equalsIgnoreCase("decimal")) || (dataType.equalsIgnoreCase("xs:decimal")) || (dataType.equalsIgnoreCase("double")) || (dataType.equalsIgnoreCase("xs:double")) || (dataType.equalsIgnoreCase("time")) || (dataType.equalsIgnoreCase("xs:time")) || (dataType.equalsIgnoreCase("datetime")) || (dataType.equalsIgnoreCase("xs:datetime")) || (dataType.equalsIgnoreCase("date")) || (dataType.equalsIgnoreCase("xs:date"))) {
        if ((!operator.equalsIgnoreCase("=")) && (!operator.equalsIgnoreCase(">")) && (!operator.equalsIgnoreCase("<")) && (!operator.equalsIgnoreCase(">=")) && (!operator.equalsIgnoreCase("<=")) && (!operator.equalsIgnoreCase("!=")))
        {
          throw ErrorFactory.create("rsb:query", "The operator '{0}' cannot be used on {2} columns. Column: [{1}].", new Object[] { operator, columnName, dataType });
        }
        return;
      }
    }
  }
}

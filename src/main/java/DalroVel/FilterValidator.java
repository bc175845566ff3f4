package DalroVel;

import java.util.List;

/**
 * Checks the operators in a parsed filter against the declared data types of the columns they
 * compare.
 */
public abstract class FilterValidator
{
  protected FilterValidator()
  {
  }
  
  public abstract List<String> getColumnNames();
  
  public abstract String formatOperand(String paramString, QueryInfo paramQueryInfo)
    throws QueryException;
  
  /**
   * Walks the tree recursively; a null node, or a node that is neither binary nor a comparison,
   * passes without error.
   */
  public void validate(SqlNode paramSqlNode, QueryInfo paramQueryInfo)
    throws QueryException
  {
    if (paramSqlNode == null) {
      return;
    }
    if ((paramSqlNode instanceof SqlBinary)) { SqlBinary localDecSqlBinary = (SqlBinary)paramSqlNode;
      
      validate(localDecSqlBinary.left, paramQueryInfo);
      validate(localDecSqlBinary.right, paramQueryInfo);
    }
    else if ((paramSqlNode instanceof SqlComparison))
    {List<MoimDataTypeInfo> localList = paramQueryInfo.columns;
      if (localList == null)
        return;
      SqlComparison localComparison = (SqlComparison)paramSqlNode;
      String str1 = localComparison.column.name;
      String str2 = localComparison.operator;
      // A column with no matching metadata entry is treated as a string.
      String str3 = "string";
      // Look up the declared data type of the compared column
      for (MoimDataTypeInfo localMoimDataTypeInfo : localList)
      {
        if ((localMoimDataTypeInfo.getAttribute("ColumnName") != null) && 
          (TextHelper.namesEqual(localMoimDataTypeInfo.getAttribute("ColumnName"), str1)))
        {
          // The first entry whose name matches wins; the type is lowercased before the checks
          // below.
          str3 = localMoimDataTypeInfo.getAttribute("SystemDataType").toLowerCase();
          break;
        }
      }
      
      // String columns allow only "=" and LIKE.
      if (str3.equalsIgnoreCase("string")) {
        if ((!str2.equalsIgnoreCase("=")) && (!str2.equalsIgnoreCase("LIKE")))
        {
          throw ErrorFactory.create("rsb:query", "The operator '{0}' cannot be used on string columns. Column: [{1}].", new Object[] { str2, str1 });
        }
        return;
      }
      // Numeric and date/time types allow the six ordering and equality operators; any other type
      // accepts every operator.
      if ((str3.equalsIgnoreCase("int")) || (str3.equalsIgnoreCase("xs:int")) || (str3.equalsIgnoreCase("integer")) || (str3.equalsIgnoreCase("xs:integer")) || (str3.equalsIgnoreCase("int32")) || (str3.equalsIgnoreCase("long")) || (str3.equalsIgnoreCase("xs:long")) || (str3.equalsIgnoreCase("decimal")) || (str3.equalsIgnoreCase("xs:decimal")) || (str3.equalsIgnoreCase("double")) || (str3.equalsIgnoreCase("xs:double")) || (str3.equalsIgnoreCase("time")) || (str3.equalsIgnoreCase("xs:time")) || (str3.equalsIgnoreCase("datetime")) || (str3.equalsIgnoreCase("xs:datetime")) || (str3.equalsIgnoreCase("date")) || (str3.equalsIgnoreCase("xs:date"))) {
        if ((!str2.equalsIgnoreCase("=")) && (!str2.equalsIgnoreCase(">")) && (!str2.equalsIgnoreCase("<")) && (!str2.equalsIgnoreCase(">=")) && (!str2.equalsIgnoreCase("<=")) && (!str2.equalsIgnoreCase("!=")))
        {
          throw ErrorFactory.create("rsb:query", "The operator '{0}' cannot be used on {2} columns. Column: [{1}].", new Object[] { str2, str1, str3 });
        }
        return;
      }
    }
  }
}

package DalroVel;

import java.util.Map;
import java.util.TreeMap;

/**
 * The declared type of one column, as the attributes ColumnName and SystemDataType (e.g.
 * "xs:int" or "string"; a column declared with no type is a string). Names ignore case.
 */
public class MoimDataTypeInfo {
  private final Map<String, String> attributes = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

  public MoimDataTypeInfo(String columnName, String systemDataType) {
    // The case-insensitive map lets getAttribute("columnname") find this entry.
    attributes.put("ColumnName", columnName);
    // A type that TextUtil.isEmpty reports as empty is stored as "string".
    attributes.put("SystemDataType", TextUtil.isEmpty(systemDataType) ? "string" : systemDataType);
  }

  public String getAttribute(String name) {
    return attributes.get(name);
  }
}

package DalroVel;

import java.util.List;

/** What FilterValidator knows of the queried table: its columns' declared types. */
public class QueryInfo {
  public List<MoimDataTypeInfo> columns;

  public QueryInfo(List<MoimDataTypeInfo> columns) {
    // The given list is kept, not copied, and the field is public.
    this.columns = columns;
  }
}

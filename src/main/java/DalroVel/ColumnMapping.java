package DalroVel;

/** A table column an operation's output name maps to, with its data type (ColumnInfo is the same). */
public class ColumnMapping {
   /**
    * Public fields with no checks; either may be null.
    */
   public String columnName;
   public String dataType;
}

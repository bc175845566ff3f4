/*
 * Collects column and parameter descriptions from a series of entries, each passed to parseEntry,
 * into the public columns and parameters vectors and the title and subtitle fields. The info:type
 * value decides what an entry is. No type means a plain column, summary sets the titles, data adds
 * a detailed column, and input or output adds a parameter; any other type is ignored.
 */
package DalroVel;

import java.util.Vector;

class MetadataParser implements EntryHandler
{
  public Vector columns = new Vector();
  public Vector parameters = new Vector();
  public String title = "";
  public String subtitle = "";

  public MetadataParser()
  {
  }

  /**
   * The row must also be a ParamSource, otherwise the cast throws ClassCastException.
   */
  public void parseEntry(Settings row) throws CatalogException {

    RequestParams params = ((ParamSource) row).getParams();
    if (params.get("info:type") == null)
    {
      MetadataColumn col = new MetadataColumn();
      // Only the column name goes through TextUtil.decode; the other fields are stored as read.
      col.name = TextUtil.decode( params.getOptional("columnname", false));
      col.dataType = params.getOptional("datatype", false);
      col.description = params.getOptional("description", false);
      col.isKey = params.getOptional("iskey", false);
      this.columns.add(col);
    }
    else if (params.get("info:type").equals("summary"))
    {
      this.title = params.get("info:title");
      this.subtitle = params.get("info:description");
    }
    else if (params.get("info:type").equals("data"))
    {
      MetadataColumn col = new MetadataColumn();
      col.name =  TextUtil.decode(params.getOptional("info:name", false));
      col.alias = params.getOptional("info:alias", false);
      col.dataType = params.getOptional("info:datatype", false);
      col.columnSize = params.getOptional("info:columnsize", false);
      col.description = params.getOptional("info:description", false);
      col.isKey = params.getOptional("info:iskey", false);
      col.value = params.getOptional("info:value", false);
      col.isReadOnly = params.getOptional("info:isreadonly", false);
      this.columns.add(col);
    }
    else if (params.get("info:type").equals("input") || params.get("info:type").equals("output"))
    {
      MetadataParam param = new MetadataParam();
      param.name = params.getOptional("info:name", false);
      param.description = params.getOptional("info:description", false);
      param.required = params.getOptional("info:required", false);
      param.type = params.getOptional("info:type", false);
      param.defaultValue = params.getOptional("info:default", false);

      // A parameter without a name is dropped. The others get defaults, so description, required
      // and type are never null in the stored entry.
      if (param.name == null) {
        return;
      }
      if (param.description == null) {
        param.description = "";
      }
      if (param.required == null) {
        param.required = "false";
      }
      if (param.type == null) {
        param.type = "";
      }
      if (param.description == null) {
        param.description = "";
      }

      this.parameters.add(param);
    }
  }
}

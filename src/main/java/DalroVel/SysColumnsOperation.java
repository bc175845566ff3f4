package DalroVel;

/**
 * One row per column of a table's script (its rsb:info attr elements): columnname, datatype (the
 * xs:type) and every other:* attribute. The table is the input query:table; a name that is no
 * table (a procedure) has no columns.
 */
public class SysColumnsOperation implements Operation {
   public void execute(OperationContext context) throws CatalogException {
      String table = context.getInput("query:table");
      // A name with no .RSD script, such as a procedure, gives no info and so no rows.
      String script = ScriptCatalog.forTwitter().getScript(table + ".RSD");
      ScriptNode info = script == null ? null : ScriptParser.parse(script).find("rsb:info");
      for (int i = 0; info != null && i < info.getChildren().size(); i++) {
         ScriptNode attr = info.getChildren().get(i);
         // Only attr children become rows, and the name match ignores case.
         if (!attr.name.equalsIgnoreCase("attr")) {
            continue;
         }
         Item row = context.getCurrentItem();
         row.set("columnname", attr.getAttribute("name"));
         row.set("datatype", attr.getAttribute("xs:type"));
         for (java.util.Enumeration<String> e = attr.attributes.keys(); e.hasMoreElements(); ) {
            String name = e.nextElement();
            // other:* attributes keep their prefix in the row, so other:x stays other:x.
            if (name.startsWith("other:")) {
               row.set(name, attr.attributes.get(name));
            }
         }
         // Pushed once per attr, after all of its values are set.
         context.pushItem();
      }
   }
}

package DalroVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Test;

public class ScriptEngineTest {

  /** Pushes as many rows as its "limit" input says; only the first has a url. */
  public static class RowsOperation implements Operation {
    public void execute(OperationContext context) {
      // A missing or non-numeric limit throws NumberFormatException.
      int limit = Integer.parseInt(context.getInput("limit"));
      for (int i = 1; i <= limit; i++) {
        context.setOutput("name", "n" + i);
        if (i == 1) {
          context.setOutput("url", "u1");
        }
        // Each push emits one row. Row 2 reads url as "none" in the script, so values set before a
        // push do not carry into the next row.
        context.pushOutput();
      }
    }
  }

  static {
    // Registered in a static initializer so the name resolves before any test runs the script.
    ScriptEngine.registerOperation("engineTestRows", RowsOperation.class);
  }

  /**
   * An empty limit fails the check and the else branch sets 2. The call body uses unquoted
   * attribute values, which the parser must accept.
   */
  private static final String SCRIPT =
      "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"
      + "<rsb:info title=\"T\"><attr name=\"Name\" xs:type=\"string\"/></rsb:info>"
      + "<rsb:script method=\"GET\">\n"
      + "<!-- limit defaults to 2 -->\n"
      + "<rsb:set attr=\"_input.limit\" value=\"[_Query.limit]\"/>"
      + "<rsb:check attr=\"_input.limit\"><rsb:else><rsb:set attr=\"_input.limit\" value=\"2\"/></rsb:else></rsb:check>"
      + "<rsb:call op=\"engineTestRows\" output=\"out\">"
      + "\t<rsb:check item=out attr=name><rsb:set attr=\"toOut.Name\" value=[out.name]/></rsb:check>"
      + "<rsb:set attr=\"toOut.Url\" value=\"[out.url | def('none')]\"/>"
      + "<rsb:push item=\"toOut\" />"
      + "</rsb:call></rsb:script>"
      + "<rsb:script method=\"POST\"><rsb:call op=\"engineTestRows\"/></rsb:script>"
      + "</rsb:script>";

  private static ScriptContext context(String limit) {
    ScriptContext context = new ScriptContext();
    context.getItem("_query").set("limit", limit);
    return context;
  }

  @Test
  public void scriptRunsSetCheckElseCallAndPush() {
    // Attribute names ignore case ("name"/"Name", "URL"/"Url"), and so does the method ("get").
    Vector<Item> rows = context("").runScript(SCRIPT, "get");
    assertEquals(2, rows.size());
    assertEquals("n1", rows.get(0).get("name"));
    assertEquals("u1", rows.get(0).get("URL"));
    assertEquals("n2", rows.get(1).get("Name"));
    assertEquals("none", rows.get(1).get("url"));

    assertEquals(3, context("3").runScript(SCRIPT, "GET").size());
    // a call without a body pushes the operation's rows as they are
    ScriptContext post = new ScriptContext();
    // The limit is set on the inputs directly, without going through _query.
    post.getInputs().set("limit", "1");
    Vector<Item> posted = post.runScript(SCRIPT, "POST");
    assertEquals(1, posted.size());
    assertEquals("n1", posted.get(0).get("name"));
  }

  @Test
  public void throwGivesTheScriptsCodeAndText() {
    ScriptCatalog catalog = ScriptCatalog.forTwitter();
    try {
      context("").runScript(catalog.getScript("Tweets.rsd"), "UPDATE");
      fail();
    } catch (ScriptException e) {
      // The code and text thrown by the script reach the caller unchanged.
      assertEquals("300", e.getCode());
      assertEquals("Updates cannot be performed on tweets.", e.getMessage());
    }
    try {
      context("").runScript(catalog.getScript("DirectMessagesSent.rsd"), "DELETE");
      fail();
    } catch (ScriptException e) {
      assertEquals("300", e.getCode());
      assertEquals("Direct messages that have been sent may not be deleted.", e.getMessage());
    }
  }

  @Test
  public void scriptErrors() {
    // Every case runs as DELETE. An unknown operation or unset attribute is named in the error. A
    // script with only a GET section reports the missing DELETE.
    String[][] cases = {
        {"<rsb:script><rsb:call op=\"noSuchOperation\"/></rsb:script>", "noSuchOperation"},
        {"<rsb:script><rsb:set attr=\"x\" value=\"[_query.limit]\"/></rsb:script>", "_query.limit"},
        {"<rsb:script><rsb:set attr=\"x\"><rsb:else/></rsb:set></rsb:script>", "can not be used here"},
        {"<rsb:script><rsb:check attr=\"x\"><rsb:else item=\"y\"/></rsb:check></rsb:script>", "should not have any attributes"},
        {"<rsb:script><rsb:script method=\"GET\"/></rsb:script>", "DELETE"},
    };
    for (int i = 0; i < cases.length; i++) {
      try {
        new ScriptContext().runScript(cases[i][0], "DELETE");
        fail(cases[i][1]);
      } catch (ScriptException e) {
        assertTrue(e.getMessage(), e.getMessage().indexOf(cases[i][1]) >= 0);
      }
    }
  }

  @Test
  public void connectionTestReportsFailureOrThrows() {
    String script = ScriptCatalog.forTwitter().getScript("SYS_CONNECT.RSD");
    ScriptContext context = new ScriptContext();
    Vector<Item> rows = context.runScript(script, "GET");
    // Without credentials the connection test returns a row with result "false". With
    // failwitherror it throws CatalogException code "testconnection" instead.
    assertEquals("false", rows.get(0).get("result"));

    context.getInputs().set("failwitherror", "true");
    try {
      context.runScript(script, "GET");
      fail();
    } catch (CatalogException e) {
      assertEquals("testconnection", e.getCode());
    }
  }

  @Test
  public void itemNamesAndInputs() {
    Item item = new Item();
    // A trailing "#" appends another value. Names ignore case, getValue indexes from 0, and a
    // plain set replaces all values.
    item.set("Path#", "a");
    item.set("path#", "b");
    assertEquals(2, item.getCount("PATH"));
    assertEquals("b", item.getValue("path", 1));
    item.set("path", "c");
    assertEquals(1, item.getCount("path"));
    assertNull(item.get("missing"));
    // a missing input reads as "" on a context
    assertEquals("", new ScriptContext().getInput("missing"));
  }
}

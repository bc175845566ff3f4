package DalroVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The script formatters and functions, called the way the engine calls them: by registry name. */
public class FormattersTest {
  private static final String[] NONE = new String[0];

  /**
   * Looks the formatter up by name, as scripts do. An unknown name fails the test here instead of
   * causing a NullPointerException on the next line.
   */
  private static String call(String name, String[] values, String... params) {
    Formatter formatter = FormatterBase.forName(name);
    assertTrue("no formatter " + name, formatter != null);
    return formatter.format(values, params);
  }

  private static String[] v(String... values) {
    return values;
  }

  /**
   * Passes only when format throws CatalogException. A normal return fails the test, and any other
   * exception propagates.
   */
  private static void fails(Formatter formatter, String[] values, String... params) {
    try {
      formatter.format(values, params);
      fail("expected an error from " + formatter.getClass().getSimpleName());
    } catch (CatalogException expected) {
      // expected
    }
  }

  @Test
  public void registryFindsFormattersByScriptNameAndNamesTheirInfo() {
    // An unknown name gives null, not an error, which is what call checks for.
    assertNull(FormatterBase.forName("nosuch"));
    assertTrue(FormatterBase.forName("QuoteName") instanceof QuoteNameAttr);
    assertEquals("def", TextUtil.getName(new AttributeDefault()));
    assertTrue(FormatterBase.forName("isleapyear").getInfo().contains("[rss:attr | isleapyear([ifleap]"));
    assertTrue(FormatterBase.forName("isalpha").getInfo().contains("[rss:attr | isalpha([ifalpha]"));
  }

  @Test
  public void defTellsMissingFromPresentValues() {
    assertEquals("", call("def", NONE, ""));
    // A null values array acts like an empty one. With no second parameter the present-value
    // result is "".
    assertEquals("", call("def", null));
    // The first parameter is used only when there are no values. An empty-string value counts as
    // present, so the next line gives "", not "none".
    assertEquals("none", call("def", NONE, "none", "some"));
    assertEquals("", call("def", v(""), "none"));
    assertEquals("some", call("def", v("x"), "none", "some"));
  }

  @Test
  public void valueFormattersDoTheirDocumentedWork() {
    assertEquals("<a href=\"x\"> & 'q' \u00e9", call("htmldecode", v("&lt;a href=&quot;x&quot;&gt; &amp; &#39;q&#39; &eacute;")));
    assertEquals("", call("htmldecode", NONE));
    assertEquals("true", call("and", v("yes"), "1"));
    assertEquals("false", call("and", v("true"), "false"));
    // Any value other than the accepted true words counts as false, so "maybe" gives "false".
    assertEquals("false", call("and", v("maybe"), "true"));
    assertEquals("true", call("isalpha", v("\u00c9t\u00e9")));
    assertEquals("no", call("isalpha", v("ab1"), "yes", "no"));
    assertEquals("false", call("isalpha", NONE));
    // Matches whole words ignoring case and writes the parameter text in their place, so "HI"
    // comes out as "hi" and "HIGH" is left alone.
    assertEquals("Say <span style='background-color:FFFF00'>hi</span>, HIGH and "
        + "<span style='background-color:FFFF00'>hi</span>.", call("highlight", v("Say hi, HIGH and HI."), "hi"));
    // An empty term leaves the text unchanged, and "$1" is not treated as a group reference.
    assertEquals("a $1 b", call("highlight", v("a $1 b"), ""));
    assertEquals("true", call("isleapyear", v("2000")));
    // 1900 divides by 100 but not by 400, so it is common. 2000 divides by 400, so it is leap.
    assertEquals("false", call("isleapyear", v("1900")));
    assertEquals("leap", call("isleapyear", v("2024"), "leap", "common"));
    // A non-numeric year takes the common branch instead of throwing.
    assertEquals("common", call("isleapyear", v("20x4"), "leap", "common"));
    assertEquals("b", call("split", v("a,b,c"), ",", "2"));
    // The index is 1-based and -1 counts from the end. An index past the end gives "".
    assertEquals("c", call("split", v("a,b,c"), ",", "-1"));
    assertEquals("", call("split", v("a,b,c"), ",", "4"));
    // An empty separator splits on whitespace, so index 2 of "x y" is "y".
    assertEquals("y", call("split", v("x y"), "", "2"));
    assertEquals("/usr/lib", call("dirname", v("/usr/lib/x.jar")));
    // Both '/' and '\' count as separators. A bare file name has no directory and gives "".
    assertEquals("C:\\dir", call("dirname", v("C:\\dir\\f.txt")));
    assertEquals("", call("dirname", v("f.txt")));
  }

  @Test
  public void exprEvaluatesArithmeticAndComparisons() {
    // Formatter names ignore case. Usual precedence applies: 1 + 2 * 3 = 7. Division is not
    // integer: 7/2 = 3.5.
    assertEquals("7", call("EXPR", NONE, "1 + 2 * 3"));
    assertEquals("3.5", call("expr", NONE, "7/2"));
    assertEquals("-3", call("expr", NONE, "-(1+2)"));
    assertEquals("true", call("expr", NONE, "(1 + 2) * 3 >= 9"));
    assertEquals("false", call("expr", NONE, "10 < 9.5"));
    // A bare word compares as a string. "?" takes the next parameter (21 * 2 = 42), and + on
    // strings concatenates.
    assertEquals("true", call("expr", NONE, "abc == 'abc'"));
    assertEquals("true", call("expr", NONE, "'a' != 'b'"));
    assertEquals("42", call("expr", NONE, "? * 2", "21"));
    assertEquals("ab", call("expr", NONE, "'a' + 'b'"));
  }

  @Test
  public void quoteNameDelimitsIdentifiers() {
    // The default delimiter is '['. A closing delimiter inside the name is doubled, e.g. a]b
    // becomes [a]]b] and it's becomes 'it''s'.
    assertEquals("[a]]b]", call("QUOTENAME", NONE, "a]b"));
    assertEquals("[a]]b]", call("QUOTENAME", NONE, "a]b", "["));
    assertEquals("'it''s'", call("QUOTENAME", NONE, "it's", "'"));
    assertEquals("\"x\"", call("QUOTENAME", NONE, "x", "\""));
    StringBuilder name = new StringBuilder();
    while (name.length() < 128) name.append('n');
    // 128 characters is accepted. 129 characters, or an empty name, gives null rather than an
    // error.
    assertEquals("[" + name + "]", call("QUOTENAME", NONE, name.toString()));
    assertNull(call("QUOTENAME", NONE, name + "n"));
    assertNull(call("QUOTENAME", NONE, ""));
  }

  @Test
  public void itemAttrReadsOneExistingValue() {
    ItemAttrFunction item = new ItemAttrFunction();
    assertEquals("v", item.format(v("v"), NONE));
    assertEquals("", item.format(v(""), NONE));
    // Exactly one non-null value is required. Two values, none, or a null value are errors.
    fails(item, v("a", "b"));
    fails(item, NONE);
    fails(item, v((String) null));
  }

  @Test
  public void missingParametersAndBadExpressionsAreErrors() {
    fails(FormatterBase.forName("and"), v("true"));
    fails(FormatterBase.forName("highlight"), v("x"));
    // split needs both the separator and the index.
    fails(FormatterBase.forName("split"), v("a,b"), ",");
    fails(FormatterBase.forName("QUOTENAME"), NONE);
    // QUOTENAME takes one or two parameters, no more.
    fails(FormatterBase.forName("QUOTENAME"), NONE, "a", "'", "x");
    fails(FormatterBase.forName("EXPR"), NONE);
    fails(FormatterBase.forName("EXPR"), NONE, "1 +");
    fails(FormatterBase.forName("EXPR"), NONE, "(1 + 2");
    // Division by zero, arithmetic on a string, and "?" with no parameter left are errors, not NaN
    // or "".
    fails(FormatterBase.forName("EXPR"), NONE, "1 / 0");
    fails(FormatterBase.forName("EXPR"), NONE, "'a' * 2");
    fails(FormatterBase.forName("EXPR"), NONE, "? + 1");
  }
}

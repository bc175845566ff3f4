package DalroVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** GlobMatcher, StringList, ConfigLine and JidAddress on input made here. */
public class TextPartsTest {
  @Test
  public void globMatchesWildcardsAndClassesIgnoringCase() {
    // matches ignores case; matchPattern, at the end, does not.
    assertTrue(GlobMatcher.matches("Report2020.TXT", "report*.txt"));
    assertTrue(GlobMatcher.matches("abc", "a?c"));
    assertTrue(GlobMatcher.matches("abc", "*"));
    assertFalse(GlobMatcher.matches("abcd", "a?c"));
    // '?' stands for exactly one character, so "ab" is too short.
    assertFalse(GlobMatcher.matches("ab", "a?c"));
    assertTrue(GlobMatcher.matches("bx", "<a-c>x"));
    // A range in <...> matches whichever order its ends are given in.
    assertTrue(GlobMatcher.matches("bx", "<c-a>x"));
    assertTrue(GlobMatcher.matches("qx", "<pq>x"));
    assertFalse(GlobMatcher.matches("dx", "<a-c>x"));
    assertFalse(GlobMatcher.matchPattern("A", "a"));
  }

  @Test
  public void globUnterminatedClassRunsToThePatternEnd() {
    // An unclosed '<' makes the class run to the end of the pattern, so "<ab" matches 'a' or 'b'.
    assertTrue(GlobMatcher.matches("a", "<a"));
    assertTrue(GlobMatcher.matches("b", "<ab"));
    assertFalse(GlobMatcher.matches("c", "<b"));
    assertFalse(GlobMatcher.matches("c", "<ab"));
  }

  @Test
  public void stringListReadsMissingEntriesAsEmpty() {
    StringList list = new StringList();
    list.add("one");
    list.addInt(42);
    // addPrefix keeps at most n characters, and a shorter string is kept whole.
    list.addPrefix("abcdef", 3);
    list.addPrefix("ab", 5);
    assertEquals(4, list.size());
    assertEquals("abc", list.get(2));
    assertEquals("ab", list.get(3));
    assertEquals(42, list.getInt(1));
    // An entry that is not a number reads as 0.
    assertEquals(0, list.getInt(0));
    assertEquals(1, list.indexOf("42"));
    // indexOf compares exactly, so case matters.
    assertEquals(-1, list.indexOf("ONE"));
    // truncate(6) on four entries grows the list, and entries not set read as "" or 0, even past
    // the end.
    list.truncate(6);
    assertEquals("", list.get(5));
    assertEquals("", list.get(9));
    assertEquals(0, list.getLength(5));
    list.setInt(5, 7);
    assertEquals(7, list.getInt(5));
    list.clear();
    assertEquals(0, list.size());
  }

  @Test
  public void configLineSplitsKeyIndexAndValue() {
    // true turns on escape handling inside quotes; without it, "\t" stays two characters.
    ConfigLine line = new ConfigLine(" Name[2] = \"a\\tb=\\\"c\\\"\"", true);
    assertEquals("Name", line.getKey());
    assertEquals(2, line.getIndex());
    assertEquals("a\tb=\"c\"", line.getValue());
    assertTrue(line.keyEquals("name"));
    assertFalse(line.isNoValue());
    assertEquals("a\\tb", new ConfigLine("k=\"a\\tb\"").getValue());
    // A line without '=' has no value and index -1.
    assertTrue(new ConfigLine("verbose").isNoValue());
    assertEquals(-1, new ConfigLine("verbose").getIndex());
    assertTrue(new ConfigLine("on = Yes").getBoolean());
    assertFalse(new ConfigLine("on=0").getBoolean());
    assertEquals(31, new ConfigLine("n=0x1F").getInt());
    // Hex values wrap: 0xFFFFFFFF reads as int -1, and 16 f's as long -1.
    assertEquals(-1, new ConfigLine("n=0xFFFFFFFF").getInt());
    assertEquals(-1L, new ConfigLine("n=0xffffffffffffffff").getLong());
    assertEquals(1234567890123L, new ConfigLine("n=1234567890123").getLong());
  }

  @Test
  public void configLineRejectsUnparsableValues() {
    // Each bad value must end in ConfigException with code 202.
    String[] bad = {"b=maybe", "i=12x", "l=0xzz"};
    for (int i = 0; i < bad.length; i++) {
      try {
        ConfigLine line = new ConfigLine(bad[i]);
        if (i == 0) line.getBoolean();
        else if (i == 1) line.getInt();
        else line.getLong();
        fail("parsed " + bad[i]);
      } catch (ConfigException e) {
        assertEquals(202, e.getCode());
      }
    }
  }

  @Test
  public void jidAddressParsesAndComparesBareJids() {
    // The user ends at the first '@' and the resource starts at the first '/', so an '@' in the
    // resource stays there.
    JidAddress jid = new JidAddress("User@Example.com/home@office");
    assertEquals("User", jid.user);
    assertEquals("home@office", jid.resource);
    assertEquals("User@Example.com/home@office", jid.fullJid);
    // Equality compares only the bare JID, ignoring case and resource; the HashSet check shows
    // hashCode agrees.
    assertTrue(jid.equals("user@example.COM"));
    assertTrue(jid.equals(new JidAddress("user", "example.com", "work")));
    java.util.Set<JidAddress> set = new java.util.HashSet<JidAddress>();
    set.add(jid);
    assertTrue(set.contains(new JidAddress("user@example.com/work")));
    assertEquals("bob@default/res", new JidAddress("bob", "default", "res").fullJid);
    // An empty user leaves just the domain in bareJid.
    assertEquals("b", new JidAddress("@b").bareJid);
  }
}

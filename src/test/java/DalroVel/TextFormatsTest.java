package DalroVel;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;
import org.junit.Test;

public class TextFormatsTest {

    private static ResultRow row(String... namesAndValues) {
        ResultRow row = new ResultRow();
        for (int i = 0; i < namesAndValues.length; i += 2)
            row.add(namesAndValues[i], namesAndValues[i + 1]);
        return row;
    }

    private static ExecutionContext context(String format, String parameters, OutputStream out) {
        ExecutionContext ce = new ExecutionContext();
        ce.output = out;
        ce.script.format = format;
        ce.script.parameters = parameters;
        // The channel title names the default attachment, "Tweets.csv".
        ce.getChannel().set("rss:title", "Tweets");
        // The writer sets Content-Disposition on this item, so it must exist before configure.
        ce.setItem("_httpheaders", new Item());
        return ce;
    }

    @Test
    public void csvWriterWritesHeaderAndQuotedRows() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ExecutionContext ce = context("csv", "", out);
        CsvWriter writer = new CsvWriter();
        writer.configure(ce);
        // The header comes from the first row; "rows@next" is left out of it.
        writer.writeResult(ce, row("id", "1", "text", "hello, world", "rows@next", "2"));
        // Columns the header lacks, here "tag", are not written for later rows.
        writer.writeResult(ce, row("id", "2", "text", "say \"hi\"\r\nthere", "tag", "a", "tag", "b"));
        writer.writeError(ce, new ScriptException("300", "Updates are not supported."));
        // Values with a comma or quote are quoted, inner quotes are doubled, and CR LF inside a
        // value is dropped; the error line has no line end.
        assertEquals("id,text\r\n1,\"hello, world\"\r\n2,\"say \"\"hi\"\"there\"\r\n"
                + "rsb:ecode:: 300,rsb:emessage:: Updates are not supported.", out.toString("UTF-8"));
        assertEquals("attachment; filename=Tweets.csv", ce.getItem("_httpheaders").get("Content-Disposition"));
    }

    @Test
    public void tsvWriterTakesFilenameColumnsAndSkipsRssColumns() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Parameters are tab separated; filename overrides the attachment name.
        ExecutionContext ce = context("tsv", "filename=out.tsv\tex_non_rss=1", out);
        // This list fixes column order and lower-cases names; the rss: column is skipped.
        ce.getProviderInput().set("prov:columnnames", "Text, rss:title, ID, Tag");
        CsvWriter writer = new CsvWriter();
        writer.configure(ce);
        writer.writeResult(ce, row("ID", "7", "rss:title", "t", "Text", "a\tb", "tag", "a", "tag", "b"));
        // The tab inside a value forces quotes, and repeated "tag" values are joined by a space:
        // "a b".
        assertEquals("text\tid\ttag\r\n\"a\tb\"\t7\ta b", out.toString("UTF-8"));
        assertEquals("attachment; filename=out.tsv", ce.getItem("_httpheaders").get("Content-Disposition"));
    }

    @Test
    public void failedResponseWriteBecomesScriptException() {
        OutputStream broken = new OutputStream() {
            public void write(int b) throws IOException {
                throw new IOException("connection closed");
            }
        };
        ExecutionContext ce = context("csv", "", broken);
        CsvWriter writer = new CsvWriter();
        writer.configure(ce);
        try {
            writer.writeResult(ce, row("id", "1"));
            fail("write to a closed response succeeded");
        } catch (ScriptException ex) {
            assertEquals("rsb:console_repsonse", ex.getCode());
            // The message ends with the message of the IOException from the response.
            assertTrue(ex.getMessage().endsWith("connection closed"));
        }
    }

    @Test
    public void addressListParsesNamesQuotesAndSeparators() {
        Vector list = new Vector();
        // Existing type-1 addresses are replaced and other types kept: 1 kept + 3 parsed = 4
        // entries.
        list.add(new MailAddress("Old", "old@example.com", "", 1));
        list.add(new MailAddress("", "cc@example.com", "", 2));
        AddressListParser.addAddresses(list,
                "Joe Bloggs <joe@example.com>, \"Doe, Jane\" <jane@example.com>; bob@example.com", 1);
        assertEquals(4, list.size());
        assertEquals("Joe Bloggs <joe@example.com>, \"Doe, Jane\" <jane@example.com>, bob@example.com",
                AddressListParser.joinAddressesByType(list, 1));
        assertEquals("cc@example.com", AddressListParser.joinAddressesByType(list, 2));

        AddressListParser parser = new AddressListParser("<only@example.com>");
        assertTrue(parser.hasNext());
        assertEquals("only@example.com", parser.getAddress());
        // An address with only angle brackets has an empty display name.
        assertEquals("", parser.getDisplayName());
        assertFalse(parser.hasNext());
    }
}

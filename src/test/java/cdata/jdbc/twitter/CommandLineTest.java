package cdata.jdbc.twitter;

import static org.junit.Assert.*;

import DalroVel.CommandLine;
import DalroVel.LicenseManager;
import DalroVel.RuntimeKeyValidator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.sql.SQLException;

import org.junit.Test;

public class CommandLineTest {
    /**
     * Captures System.out; the finally restores it, so a failing main cannot leave later tests
     * writing into the buffer.
     */
    private static String run(String... args) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try {
            TwitterDriverMain.main(args);
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    public void versionPrintsBanner() {
        assertTrue(run("-version").contains("Twitter 2015 (Build: 15.0.5816.0)"));
    }

    @Test
    public void nodeIdIsStable() {
        String id = run("-nodeid").trim();
        // Four groups of four uppercase hex digits, the same from -nodeid, --nodeid and
        // LicenseManager.
        assertTrue(id.matches("[0-9A-F]{4}(-[0-9A-F]{4}){3}"));
        assertEquals(id, run("--nodeid").trim());
        assertEquals(id, LicenseManager.LIC_GETNODEID());
    }

    @Test
    public void installRefusesEveryKeyAndWritesNothing() throws Exception {
        twitter2015LicenseInstaller installer = new twitter2015LicenseInstaller();
        // Answers are read one per line.
        installer.setResponseReader(new StringReader("Ann\nann@example.org\nABCD-EFGH-IJKL\n"));
        try {
            installer.install();
            fail("a key was accepted");
        } catch (SQLException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("not valid"));
        }
        // An empty reader means no key was entered, which has its own message.
        installer.setResponseReader(new StringReader(""));
        try {
            installer.install();
            fail("an empty key was accepted");
        } catch (SQLException e) {
            assertEquals("No license key was entered.", e.getMessage());
        }
        // Neither refused attempt may leave a license file behind.
        assertFalse(new File(LicenseManager.LICENSE_FILE).exists());
    }

    @Test
    public void daemonIsRefusedByTheLicenceCheck() throws Exception {
        try {
            // The licence check refuses the daemon with an SQLException.
            CommandLine.runDaemon(new twitter2015Daemon(), CommandLine.parse(new String[] {"-port", "0"}), "Twitter 2015");
            fail("the daemon started without a licence");
        } catch (SQLException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Could not find a valid license"));
        }
    }

    @Test
    public void runtimeKeyAndOptionsAreRefused() {
        try {
            RuntimeKeyValidator.checkRuntimeKey(13, twitter2015Daemon.class, "SOME-RUNTIME-KEY", new int[1]);
            fail("a runtime key was accepted");
        } catch (SQLException e) {
            assertTrue(e.getMessage().contains("not valid"));
        }
        try {
            // An option at the end of the arguments lacks its value.
            CommandLine.parse(new String[] {"-port"});
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("needs a value"));
        }
        try {
            // "nodeid" without a leading dash is unknown, although "-nodeid" and "--nodeid" both
            // work.
            CommandLine.parse(new String[] {"nodeid"});
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("Unknown option"));
        }
    }
}

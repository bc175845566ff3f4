package DalroVel;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** DaemonService, the MySQL-protocol server that twitter2015Daemon starts, through a real socket and a small MySQL client. */
public class DaemonServiceTest {
    private DaemonService daemon;
    private Socket socket;
    private DataInputStream in;
    private OutputStream out;

    @Before
    public void startDaemon() throws Exception {
        daemon = new DaemonService();
        daemon.createDatabase("Twitter", "OAuthClientId=id;OAuthClientSecret=secret");
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Port 0 lets the system pick a free port; getLocalPort reports it.
                    daemon.start("mysql://localhost:0/");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Waits at most 100 × 50 ms = 5 s for the listener.
        for (int i = 0; i < 100 && !daemon.isActive(); i++)
            Thread.sleep(50);
        socket = new Socket("localhost", daemon.getLocalPort());
        // A hung reply fails the test after 20 s instead of blocking it.
        socket.setSoTimeout(20000);
        in = new DataInputStream(socket.getInputStream());
        out = socket.getOutputStream();
    }

    @After
    public void stopDaemon() throws Exception {
        socket.close();
        daemon.close();
    }

    private byte[] read() throws Exception {
        byte[] h = new byte[4];
        in.readFully(h);
        // A 3-byte little-endian length; the fourth header byte, the sequence number, is ignored.
        byte[] p = new byte[(h[0] & 0xff) | (h[1] & 0xff) << 8 | (h[2] & 0xff) << 16];
        in.readFully(p);
        return p;
    }

    private void write(int seq, byte[] p) throws Exception {
        // Example: a 300-byte payload gets the header 2c 01 00, then seq.
        out.write(new byte[] {(byte) p.length, (byte) (p.length >> 8), (byte) (p.length >> 16), (byte) seq});
        out.write(p);
        out.flush();
    }

    private void command(int cmd, String arg) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // One command byte, then the argument text; every command starts a new sequence at 0.
        b.write(cmd);
        b.write(arg.getBytes(StandardCharsets.UTF_8));
        write(0, b.toByteArray());
    }

    /** Reads the handshake and logs in as alice, with the given database (none when null). */
    private byte[] login(String db) throws Exception {
        byte[] hs = read();
        assertEquals(10, hs[0]);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int caps = 0x200 | 0x8000 | (db != null ? 0x8 : 0);
        // The capability bits go in the first two bytes; 0x8 is set only when a database name
        // follows.
        b.write(new byte[] {(byte) caps, (byte) (caps >> 8), 0, 0, 0, 0, 0, 1, 33});
        b.write(new byte[23]);
        b.write("alice\0".getBytes(StandardCharsets.UTF_8));
        // One zero byte after the name, before the optional database.
        b.write(0);
        if (db != null)
            b.write((db + "\0").getBytes(StandardCharsets.UTF_8));
        write(1, b.toByteArray());
        return read();
    }

    private static String error(byte[] p) {
        assertEquals("not an error packet", 0xff, p[0] & 0xff);
        return ((p[1] & 0xff) | (p[2] & 0xff) << 8) + " " + new String(p, 3, p.length - 3, StandardCharsets.UTF_8);
    }

    @Test
    public void handshakeLoginAndDatabases() throws Exception {
        assertEquals(0, login(null)[0]);
        command(3, "SHOW DATABASES");
        assertEquals(1, read()[0]);
        assertTrue(new String(read(), StandardCharsets.UTF_8).contains("Database"));
        assertEquals(0xfe, read()[0] & 0xff);
        // The single row: the length byte 7, then "Twitter".
        assertArrayEquals("\7Twitter".getBytes(StandardCharsets.UTF_8), read());
        assertEquals(0xfe, read()[0] & 0xff);
        command(2, "twitter");
        assertEquals(0, read()[0]);
        command(0x0e, "");
        assertEquals(0, read()[0]);
    }

    @Test
    public void queryAnswersWithTheRuntimeKeyRefusal() throws Exception {
        assertEquals(0, login("Twitter")[0]);
        command(3, "SELECT * FROM Tweets");
        String err = error(read());
        // A table query is refused, yet the connection stays usable for the next query.
        assertTrue(err, err.contains("Could not find a valid license"));
        command(3, "SELECT @@version_comment LIMIT 1");
        // 1 is the column count of a result set.
        assertEquals(1, read()[0]);
    }

    @Test
    public void badDatabaseIsRefusedAndQuitCloses() throws Exception {
        assertEquals(0, login(null)[0]);
        command(3, "SELECT 1");
        // No database was chosen at login.
        assertEquals("1046 #3D000No database selected", error(read()));
        command(2, "Nope");
        assertEquals("1049 #42000Unknown database 'Nope'", error(read()));
        command(1, "");
        // After the quit command the server closes the connection.
        assertEquals(-1, in.read());
        socket.close();
        socket = new Socket("localhost", daemon.getLocalPort());
        in = new DataInputStream(socket.getInputStream());
        out = socket.getOutputStream();
        // An unknown database named at login is refused and the connection closed.
        assertEquals("1049 #42000Unknown database 'Nope'", error(login("Nope")));
        assertEquals(-1, in.read());
    }

    @Test
    public void grantModeShowsOnlyGrantedDatabases() throws Exception {
        daemon.config("EnableGrant=true");
        assertEquals("true", daemon.config("EnableGrant"));
        daemon.setSslCertificate(new SslCertificate());
        daemon.config("RequireSSL=true");
        assertEquals("true", daemon.config("RequireSSL"));
        daemon.config("RequireSSL=false");
        assertEquals("false", daemon.config("RequireSSL"));
        // With grants on, a database must be granted before login.
        assertEquals("1044 #42000Access denied for user 'alice' to database 'Twitter'", error(login("Twitter")));
        // Granting "Alice" admits the login name "alice": user names match without regard to case.
        daemon.findDatabase("Twitter").grant("Alice");
        socket = new Socket("localhost", daemon.getLocalPort());
        in = new DataInputStream(socket.getInputStream());
        out = socket.getOutputStream();
        assertEquals(0, login("Twitter")[0]);
        try {
            daemon.config("NoSuchOption=1");
            fail();
        } catch (CoreException e) {
            assertTrue(e.getMessage().contains("Unknown config property"));
        }
    }
}

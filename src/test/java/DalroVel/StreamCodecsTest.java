package DalroVel;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;
import org.junit.Test;

public class StreamCodecsTest {

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(out);
        gz.write(data);
        // Closing, not just flushing, writes the gzip trailer (CRC-32 and input length) that
        // GzipReader checks.
        gz.close();
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A seven-byte buffer makes every read smaller than the data, so readers must continue
        // correctly across several read calls.
        byte[] b = new byte[7];
        for (int n; (n = in.read(b)) != -1; )
            out.write(b, 0, n);
        return out.toByteArray();
    }

    // "hello gzip" has the CRC-32 0xdfd26a19, whose top bit is set.
    @Test
    public void gzipReaderReadsWhatGzipOutputStreamWrote() throws IOException {
        byte[] text = "hello gzip".getBytes("US-ASCII");
        GzipReader reader = new GzipReader(new ByteArrayInputStream(gzip(text)));
        assertArrayEquals(text, readAll(reader));
        reader.close();
    }

    @Test
    public void gzipHeaderFileNameKeepsLatin1Characters() throws IOException {
        byte[] z = gzip("named".getBytes("US-ASCII"));
        // The name is Latin-1 and zero-terminated, as the gzip header stores it; é must come back
        // unchanged.
        byte[] name = "caf\u00e9.txt\0".getBytes("ISO-8859-1");
        byte[] named = new byte[z.length + name.length];
        // GZIPOutputStream writes a fixed 10-byte header with no name, so the name is spliced in
        // right after it.
        System.arraycopy(z, 0, named, 0, 10);
        // Byte 3 is the flag byte; bit value 8 (FNAME) says a file name follows the fixed header.
        named[3] |= 8;
        System.arraycopy(name, 0, named, 10, name.length);
        System.arraycopy(z, 10, named, 10 + name.length, z.length - 10);
        GzipReader reader = new GzipReader(new ByteArrayInputStream(named));
        assertEquals("named", new String(readAll(reader), "US-ASCII"));
        assertEquals("caf\u00e9.txt", reader.getFileName());
    }

    @Test
    public void gzipReaderRefusesBadCrcHeaderAndTruncation() throws IOException {
        byte[] z = gzip("hello gzip".getBytes("US-ASCII"));
        byte[] bad = z.clone();
        // The trailer is CRC-32 then length, four bytes each, so length - 8 is the first CRC byte;
        // one flipped bit gives error 127.
        bad[bad.length - 8] ^= 1;
        assertCompressionError(127, bad);
        bad = z.clone();
        // A wrong second magic byte is refused as a header error, 102.
        bad[1] = 0;
        assertCompressionError(102, bad);
        // Dropping 12 bytes removes the whole 8-byte trailer plus 4 bytes of deflate data; a
        // stream ending early is also 102.
        bad = new byte[z.length - 12];
        System.arraycopy(z, 0, bad, 0, bad.length);
        assertCompressionError(102, bad);
    }

    /**
     * Passes only when reading throws CompressionException with exactly this code; data that is
     * accepted fails the test.
     */
    private static void assertCompressionError(int code, byte[] data) throws IOException {
        try {
            readAll(new GzipReader(new ByteArrayInputStream(data)));
            fail("accepted corrupt data");
        } catch (CompressionException ex) {
            assertEquals(code, ex.getCode());
        }
    }

    // A minimal deflater: it writes one final stored block header, then copies the input.
    private static class StoredDeflater extends CompressionStream {
        StoredDeflater() {
            engine = new OutputBitBuffer();
        }

        public int process(byte[] output, int outOffset, int outLen) {
            // LEN is a 16-bit field, so a single stored block holds at most 65535 bytes.
            int n = inputEnd - inputOffset;
            // BFINAL = 1, then BTYPE = 00, which means a stored (uncompressed) block.
            engine.writeBits(1, 1);
            engine.writeBits(0, 2);
            // Stored data starts on a byte boundary; the rest of the header byte is padding.
            engine.alignToByte();
            engine.writeBits(n, 16);
            // NLEN is the ones' complement of LEN; for n = 10 it is 0xFFF5. The mask keeps ~n, a
            // negative int, to 16 bits.
            engine.writeBits(~n & MASK_16, 16);
            for (int b; (b = readByte()) != -1; )
                engine.writeBits(b, 8);
            state = STATE_STREAM_END;
            return readOutput(output, outOffset, outLen);
        }
    }

    @Test
    public void compressionStreamOutputInflatesWithJavaUtilZip() throws Exception {
        byte[] input = "deflate me, deflate me".getBytes("US-ASCII");
        StoredDeflater stream = new StoredDeflater();
        // Only the first 10 bytes are input, so the inflated text must be "deflate me" and nothing
        // after inputEnd.
        stream.setInputRange(input, 0, 10);
        byte[] out = new byte[100];
        // Output already pending is taken first, and process appends after it at offset n.
        int n = stream.flushOutput(out, 0, out.length);
        n += stream.process(out, n, out.length - n);
        assertTrue(stream.isStreamEnd());
        // nowrap = true expects raw deflate with no zlib header or checksum, which is what
        // StoredDeflater writes.
        Inflater inflater = new Inflater(true);
        inflater.setInput(out, 0, n);
        byte[] back = new byte[100];
        int m = inflater.inflate(back);
        assertTrue(inflater.finished());
        assertEquals("deflate me", new String(back, 0, m, "US-ASCII"));
    }

    /**
     * "--XyZa" inside the second part is not followed by CR LF or "--", so it must stay part of
     * the body.
     */
    private static final String MULTIPART = "preamble\r\n--XyZ\r\nContent-Type: text/plain\r\n\r\nfirst\r\n"
            + "--XyZ\r\nContent-Type: text/plain\r\n\r\nsecond --XyZa part\r\n--XyZ--\r\n";

    @Test
    public void multipartBodySplitsAtItsBoundary() throws Exception {
        DelimitedInputStream in = new DelimitedInputStream(
                new ByteArrayInputStream(MULTIPART.getBytes("US-ASCII")), "--XyZ".getBytes("US-ASCII"));
        // With boundary checking, a delimiter splits only when followed by CR LF, by "--" or by
        // the end of data.
        in.setCheckBoundary(true);
        Decoder ascii = new Decoder("US-ASCII");
        assertTrue(in.skipToDelimiter());
        assertEquals("\r\nContent-Type: text/plain\r\n\r\nfirst\r\n", in.readAsString(ascii));
        assertEquals("\r\nContent-Type: text/plain\r\n\r\nsecond --XyZa part\r\n", in.readAsString(ascii));
        assertEquals("--\r\n", in.readAsString(ascii));
        assertFalse(in.skipToDelimiter());
        // Every byte counts as consumed, including preamble and delimiters; in ASCII, characters
        // equal bytes.
        assertEquals(MULTIPART.length(), in.getBytesConsumed());

        // a boundary that ends the data counts
        in = new DelimitedInputStream(new ByteArrayInputStream("end--XyZ".getBytes("US-ASCII")), "--XyZ".getBytes("US-ASCII"));
        in.setCheckBoundary(true);
        assertEquals("end", in.readAsString(ascii));
        assertEquals(-1, in.read());
    }

    // The source hands out at most five bytes per read, as a socket may.
    @Test
    public void byteReadsKeepHighBytesAndRefillAfterADelimiterAtTheChunkEnd() throws IOException {
        // With five-byte reads, the delimiter "--b" ends exactly at the end of the first chunk, so
        // 'c' needs a refill.
        byte[] data = {'a', (byte) 0xff, '-', '-', 'b', 'c', (byte) 0xfe};
        InputStream chunked = new ByteArrayInputStream(data) {
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 5));
            }
        };
        DelimitedInputStream in = new DelimitedInputStream(chunked, "--b".getBytes("US-ASCII"));
        assertEquals('a', in.read());
        // High bytes come back as 0 to 255, so 0xff reads as 255 and is never mistaken for -1.
        assertEquals(0xff, in.read());
        // -2 marks where the delimiter was, kept apart from -1 at end of data.
        assertEquals(-2, in.read());
        assertEquals('c', in.read());
        assertEquals(0xfe, in.read());
        assertEquals(-1, in.read());
    }

    /**
     * The source's IOException comes back as CodecException, which this method lets through with
     * no throws clause.
     */
    @Test(expected = CodecException.class)
    public void sourceFailureBecomesCodecException() {
        InputStream failing = new InputStream() {
            public int read() throws IOException {
                throw new IOException("reset by peer");
            }
        };
        new DelimitedInputStream(failing, "--b".getBytes()).readAllBytes();
    }

    @Test
    public void packetHeadersReadAndSplitTheirFields() throws IOException {
        PacketHeader header = new PacketHeader();
        InputReader reader = new InputReader(new ByteArrayInputStream(new byte[] {0, 0, 1, 2, (byte) 0x85, 0, 0}));
        header.readHeader(reader);
        // 0x01 and 0x02 read as a big-endian length give 1 * 256 + 2 = 258.
        assertEquals(258, header.getLength());
        assertEquals((byte) 0x85, header.getType());
        // The bytes left are too few for a second header; this must throw EOFException, not yield
        // a partial header.
        try {
            header.readHeader(reader);
            fail("read a header from three bytes");
        } catch (EOFException expected) {
        }

        PacketHeader2 frame = new PacketHeader2();
        frame.flagsByteA = (byte) 0x6d;  // 0110 1101
        frame.flagsByteB = (byte) 0xd6;  // 1101 0110
        // Bit 0 is the lowest bit: 0x6d gives bit0 1, bit1 0, bits 2-3 binary 11 = 3, bit4 0, bit6
        // 1.
        assertEquals(1, frame.getFlagBit0());
        assertEquals(0, frame.getFlagBit1());
        assertEquals(3, frame.getFlagBits2to3());
        assertEquals(0, frame.getFlagBit4());
        assertEquals(1, frame.getFlagBit6());
        // 0xd6: bit 7 is 1, bits 4-6 are 101 = 5, and bit 2 is 1.
        assertEquals(1, frame.getSecondFlagTopBit());
        assertEquals(5, frame.getSecondFlagBits4to6());
        assertEquals(1, frame.getSecondFlagBit2());
    }

    @Test
    public void bufferForwarderPassesBlocksToItsSinkUntilReset() {
        final ByteArrayOutputStream got = new ByteArrayOutputStream();
        ByteSink sink = new ByteSink() {
            public void setCompressed(boolean compressed) {
            }
            public void write(byte[] buf, int offset, int len) {
                got.write(buf, offset, len);
            }
            public void write(byte[] buf) {
                write(buf, 0, buf.length);
            }
            public void flush() {
            }
            public void close() {
            }
        };
        BufferForwarder forwarder = new BufferForwarder(null, null);
        // With no sink, the block is dropped rather than held for a later sink; only {2, 3} may
        // arrive.
        forwarder.receive(new byte[] {1}, "application/octet-stream", 3);
        forwarder.setSink(sink);
        forwarder.receive(new byte[] {2, 3}, "application/octet-stream", 3);
        forwarder.resetSink();
        forwarder.receive(new byte[] {4}, "application/octet-stream", 3);
        assertArrayEquals(new byte[] {2, 3}, got.toByteArray());
    }
}

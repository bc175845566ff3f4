/*
 * Decompressing input stream for GZIP data, built on InflaterStream. readHeader checks the magic
 * bytes, the method and the flags, reads the modification time and the optional extra, name,
 * comment and header-CRC fields, then creates the CRC-32 checksum. The source is wrapped for
 * pushback so that unreadInflaterBuffer can return bytes the inflater took but did not use.
 * readTrailer checks the stored CRC against the running checksum, and readFooterCrc peeks at the
 * last four bytes of the raw source. Every header byte consumed is also added to bytesRead.
 */
package DalroVel;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Reads a GZIP stream: parses the header and checks the CRC-32 trailer.
 */

public class GzipReader extends InflaterStream {
    /**
     * The trailer holds the CRC-32 followed by the uncompressed size. Only the first four bytes
     * are checked.
     */
    private static int TRAILER_SIZE = 8;

    private String comment = "";
    private String fileName = "";

    String getComment() {
        return comment;
    }

    String getFileName() {
        return fileName;
    }

    long getModTime() {
        // The header stores the time in seconds, so it is scaled to milliseconds; for example, 1
        // becomes 1000.
        return modTime * 1000L;
    }

    private int modTime = 0;

    long getCrc() {
        return crc;
    }

    /**
     * Stays -1 until readFooterCrc succeeds.
     */
    private long crc = -1;
    private InputStream source = null;
    private long position = 0;

    // Wraps the stream so that read bytes can be pushed back.
    private static PushbackInputStream wrapPushback(InputStream in, int size) {
        // An existing pushback stream is reused with its own buffer size, and size is then
        // ignored.
        if (in instanceof PushbackInputStream) {
            return (PushbackInputStream) in;
        } else {
            return new PushbackInputStream(in, size);
        }
    }

    public GzipReader(InputStream i) throws IOException {
        super(wrapPushback(i, 4096), new InflateEngine(), 4096);
        // The unwrapped stream is kept so that readFooterCrc can skip and reset on it directly.
        source = i;
        setCloseSource(true);
    }

    private String readHeaderString() throws IOException {
        String retVal = "";
        int c = 0;
        int i;

        // Reads a zero-terminated string, one char per byte. The loop stops at the zero byte, at
        // end of stream, or when c reaches 500. In the last case c ends at 501, because the failed
        // test still increments it.
        for (i = 0; (i = in.read()) > 0 && i != -1 && c++ < 500; ) {
            retVal += (char) i;
        }
        // Adds one for the terminator. For example, "ab" followed by a zero byte adds 3.
        bytesRead += c + ((i <= 0) ? 1 : 0);

        // An end of stream before the terminator, or a string that hit the 500 limit, fails with
        // error 102. The message is the same for the name and the comment.
        if (i == -1 || c >= 500)
            throw new CompressionException(102, "File name unreadable.");

        return retVal;
    }

    public boolean isDataAvailable() {
        try {
            // An IOException counts as no data available.
            return (in.available() > 0);
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Treats the available count as the rest of the stream and skips to its last four bytes. It
     * stores them as an unsigned CRC, then rewinds by reset, or by a negative skip when marking is
     * unsupported. Errors are swallowed, so crc keeps its previous value.
     */
    public void readFooterCrc() {
        try {
            if (source.markSupported()) {
                source.mark(source.available());
            }
            long count = source.available() - 4;
            long actualCount = source.skip(count);

            // The CRC is read only when the skip moved the full distance. Otherwise the position
            // is just rewound.
            if (Math.abs(actualCount) == count) {
                byte[] crcBits = new byte[4];
                source.read(crcBits, 0, 4);
                crc = getInt(crcBits, 0, 4) & 0xFFFFFFFFL;

                if (source.markSupported()) {
                    source.reset();
                } else {
                    source.skip(-actualCount - 4);
                }
            }
            else {
                if (source.markSupported()) {
                    source.reset();
                } else {
                    source.skip(-actualCount);
                }
            }
        } catch(Exception ex) {
            // do nothing
        }
    }

    // Parses the GZIP header.
    public void readHeader() throws IOException {
        // 31 and 139 are the GZIP magic bytes, and 8 is the deflate method.
        if (in.read() != 31) {
            throw new CompressionException(102, "The GZIP header is invalid.");
        }
        if (in.read() != 139) {
            throw new CompressionException(102, "The GZIP header is invalid.");
        }

        // Check compression method
        int ret;
        if ((ret = in.read()) != 8) {
            throw new CompressionException(102, "The GZIP header is invalid.");
        }

        // Read flags
        int flg;
        // The top three flag bits are reserved, so a header with any of them set is rejected.
        if (((flg = in.read()) & 0xe0) != 0) {
            throw new CompressionException(102, "The GZIP header is invalid.");
        }

        // Count the four bytes read so far
        bytesRead += 4;

        // Read mod time
        modTime = readInt32();

        // Skip extra flags
        readByte();

        // Skip OS flag
        readByte();

        // Skip optional extra field
        if ((flg & 4) != 0) {
            // The extra-field length has its low byte first. For example, bytes 5 then 1 give 5 +
            // 256 = 261 bytes skipped.
            ret = in.read();
            bytesRead += 1;
            if (ret == -1) {
                throw new CompressionException(102, "The GZIP header is invalid.");
            }
            int m = ret & 0xff;
            ret = in.read();
            bytesRead += 1;
            if (ret == -1)
                throw new CompressionException(102, "The GZIP header is invalid.");

            int n = ((ret & 0xff) << 8);
            for (int i = 0; i < m + n; i++) {
                readByte();
            }
        }

        // Read file name
        if ((flg & 8) != 0) {
            // Flag 8 marks a file name, 0x10 a comment, and 2 a header CRC16, which is skipped
            // without being checked.
            fileName = readHeaderString();
        }
        if ((flg & 0x10) != 0) {
            comment = readHeaderString();
        }
        // Read optional CRC16 for the gzip header
        if ((flg & 2) != 0) {
            readByte();
            readByte();
        }

        // A fresh checksum is created only after the whole header has been consumed.
        checksum = new Crc32Checksum();
    }

    public void unreadInflaterBuffer() throws IOException {
        // Bytes the inflater holds but has not consumed are pushed back and subtracted from
        // bytesRead, so the stream and the count stay in step. The inflater is then replaced with
        // a fresh one.
        byte[] buffer = inflater.getRemaining();
        ((PushbackInputStream) in).unread(buffer, 0, buffer.length);
        bytesRead -= buffer.length;
        inflater = new InflateEngine();
    }

    @Override
    protected void readTrailer() throws IOException {
        byte[] b = readBytes(TRAILER_SIZE);
        long crc = getInt(b, 0, 4) & 0xFFFFFFFFL;

        if (crc != checksum.getValue())
            throw new CompressionException(127, "The CRC-32 checksum is incorrect.");
    }

    @Override
    public void close() throws IOException {
        // A second close returns at once, so the CRC check runs only on the first call.
        if (closed)
            return;

        if (closeSource)
            in.close();

        closed = true;

        // An expectedCrc of zero skips the check. Because closed is already set, a failing check
        // still leaves the stream closed.
        if (expectedCrc != 0 && checksum != null) {
            if (expectedCrc != checksum.getValue()) {
                throw new CompressionException(127, "The CRC checksum is incorrect.");
            }
        }
    }
}

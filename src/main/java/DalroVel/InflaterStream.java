package DalroVel;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decompresses DEFLATE data read from a source stream. Subclasses read a header before the data
 * (readHeader) and a trailer after it (unreadInflaterBuffer hands back what the inflater read
 * past the end, then readTrailer); the CRC-32 of the decompressed bytes is kept in checksum.
 */
class InflaterStream extends InputStream {
    protected InputStream in;
    protected InflateEngine inflater;
    protected Crc32Checksum checksum = new Crc32Checksum();
    // Compressed bytes consumed from the source.
    protected long bytesRead = 0;
    // Zero means no expected CRC is set.
    protected long expectedCrc = 0;
    protected boolean closed = false;
    protected boolean closeSource = false;

    private final byte[] buffer;
    private boolean started = false;
    private boolean ended = false;

    InflaterStream(InputStream in, InflateEngine inflater, int bufferSize) {
        this.in = in;
        this.inflater = inflater;
        this.buffer = new byte[bufferSize];
    }

    void setCloseSource(boolean closeSource) {
        this.closeSource = closeSource;
    }

    public void readHeader() throws IOException {
    }

    public void unreadInflaterBuffer() throws IOException {
    }

    protected void readTrailer() throws IOException {
    }

    @Override
    public int read() throws IOException {
        // The loop ends on its first pass, since read returns 0 only for a zero length; the mask
        // turns the signed byte into 0..255, keeping -1 for the end.
        byte[] one = new byte[1];
        int n;
        while ((n = read(one, 0, 1)) == 0) {
        }
        return n == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (closed)
            throw new IOException("The stream is closed.");
        // The header is read once, on the first read, before the end and zero-length checks, so
        // even a zero-length read consumes it.
        if (!started) {
            started = true;
            readHeader();
        }
        if (ended)
            return -1;
        if (len == 0)
            return 0;
        // Each pass either returns decompressed bytes, ends the stream or refills the inflater
        // from the source; the CRC covers only bytes handed out.
        while (true) {
            int n = inflater.inflate(b, off, len);
            if (n > 0) {
                checksum.update(b, off, n);
                return n;
            }
            if (inflater.finished()) {
                // Order matters: bytes the inflater read past the DEFLATE data go back before the
                // trailer is read, and ended is set only after the trailer passes.
                unreadInflaterBuffer();
                readTrailer();
                ended = true;
                return -1;
            }
            if (inflater.needsDictionary())
                throw new CompressionFormatException(102, "A preset dictionary is not supported.");
            if (inflater.needsInput()) {
                // A source that ends before the inflater finishes is an error, not an end of
                // stream.
                int count = in.read(buffer, 0, buffer.length);
                if (count == -1)
                    throw new CompressionException(102, "The compressed data ends too early.");
                bytesRead += count;
                inflater.setInput(buffer, 0, count);
            }
        }
    }

    // One header byte; the end of the stream throws.
    protected int readByte() throws IOException {
        int b = in.read();
        if (b == -1)
            throw new CompressionException(102, "The compressed data ends too early.");
        // bytesRead counts every byte taken from the source, header and trailer bytes included.
        bytesRead++;
        return b;
    }

    protected byte[] readBytes(int count) throws IOException {
        byte[] b = new byte[count];
        // Loops because one read may return fewer bytes than asked.
        for (int n = 0, r; n < count; n += r) {
            if ((r = in.read(b, n, count - n)) == -1)
                throw new CompressionException(102, "The compressed data ends too early.");
        }
        bytesRead += count;
        return b;
    }

    // A little-endian 32-bit value.
    protected int readInt32() throws IOException {
        return getInt(readBytes(4), 0, 4);
    }

    // The little-endian value of len bytes at offset, e.g. 01 02 00 00 gives 0x201.
    protected static int getInt(byte[] b, int offset, int len) {
        int value = 0;
        // Walks from the last byte to the first, so b[offset] ends in the low 8 bits; with len 4
        // the top byte sets the sign, e.g. FF FF FF FF gives -1.
        for (int i = len - 1; i >= 0; i--) {
            value = (value << 8) | (b[offset + i] & 0xff);
        }
        return value;
    }

    @Override
    public void close() throws IOException {
        // Closing twice does nothing; the source is closed only when closeSource was set, the
        // inflater always.
        if (closed)
            return;
        if (closeSource)
            in.close();
        inflater.end();
        closed = true;
    }
}

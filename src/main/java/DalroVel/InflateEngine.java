package DalroVel;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Raw DEFLATE decompression (no zlib header) over java.util.zip.Inflater; it keeps the last
 * input so the bytes it did not use can be handed back.
 */
class InflateEngine {
    /**
     * true selects raw DEFLATE, with no zlib header or checksum.
     */
    private final Inflater inflater = new Inflater(true);
    private byte[] input = new byte[0];
    private int inputEnd = 0;

    void setInput(byte[] b, int off, int len) {
        input = b;
        // The end offset, not len, is kept so that getRemaining can count back from it.
        inputEnd = off + len;
        inflater.setInput(b, off, len);
    }

    int inflate(byte[] b, int off, int len) throws CompressionFormatException {
        try {
            return inflater.inflate(b, off, len);
        } catch (DataFormatException ex) {
            throw new CompressionFormatException(102, "The compressed data is invalid: " + ex.getMessage());
        }
    }

    boolean needsInput() {
        return inflater.needsInput();
    }

    boolean needsDictionary() {
        return inflater.needsDictionary();
    }

    boolean finished() {
        return inflater.finished();
    }

    /** The input bytes given but not used, e.g. the trailer that follows the compressed data. */
    byte[] getRemaining() {
        int n = inflater.getRemaining();
        byte[] rest = new byte[n];
        // The unused bytes are the last n of the input: with off 10, len 100 and 20 left, bytes 90
        // to 109 are copied.
        System.arraycopy(input, inputEnd - n, rest, 0, n);
        return rest;
    }

    void end() {
        inflater.end();
    }
}

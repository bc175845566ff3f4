package DalroVel;

import java.io.UnsupportedEncodingException;

/**
 * Turns bytes into text in one character set.
 */
class Decoder {
    private final String charset;

    Decoder(String charset) {
        this.charset = charset;
    }

    String decode(byte[] data) throws CodecException {
        try {
            // An unknown charset name surfaces as CodecException. Malformed bytes become the
            // replacement character instead of failing.
            return new String(data, charset);
        } catch (UnsupportedEncodingException ex) {
            throw new CodecException(ex);
        }
    }
}

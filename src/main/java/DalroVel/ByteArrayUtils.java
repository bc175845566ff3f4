package DalroVel;

import java.io.ByteArrayOutputStream;

/**
 * A growing byte buffer, with a search for a byte sequence inside an array.
 */
class ByteArrayUtils extends ByteArrayOutputStream {

    /**
     * The first index in [from, to) where pattern starts and ends before to, or -1.
     */
    static int indexOf(byte[] data, byte[] pattern, int from, int to) {
        // A pattern longer than the range gives -1; an empty pattern matches at max(from, 0) when
        // that is at most to.
        for (int i = Math.max(from, 0); i <= to - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j])
                j++;
            if (j == pattern.length)
                return i;
        }
        return -1;
    }
}

package DalroVel;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Reads frame fields from a stream: readInt takes four bytes, most significant first.
 */
class InputReader extends DataInputStream {
    /**
     * Adds nothing to DataInputStream, so readInt stays big-endian.
     */
    InputReader(InputStream in) {
        super(in);
    }
}

package DalroVel;

import java.util.Arrays;

/** Byte array helpers. */
public class ByteArrays {
  /** length bytes of data from offset. */
  public static byte[] slice(byte[] data, int offset, int length) {
    // Past the end of data the copy is zero-padded; a negative length throws.
    return Arrays.copyOfRange(data, offset, offset + length);
  }
}

package DalroVel;

/** ByteArrays under the name some callers use. */
public class ByteUtil extends ByteArrays {
  public static byte[] subArray(byte[] data, int offset, int length) {
    return slice(data, offset, length);
  }

  /** The UTF-8 bytes of a text. */
  public static byte[] getBytes(String text) {
    // Always UTF-8, whatever the platform charset; a null text throws.
    return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
  }
}

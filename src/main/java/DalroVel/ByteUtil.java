package DalroVel;

/** ByteArrays under the name some callers use. */
public class ByteUtil extends ByteArrays {
  public static byte[] subArray(byte[] data, int offset, int length) {
    return slice(data, offset, length);
  }
}

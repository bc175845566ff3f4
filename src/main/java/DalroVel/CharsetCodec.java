package DalroVel;

/** Encodes text in a named charset; null when the charset is unknown. */
public class CharsetCodec {
  public static byte[] encode(String str, String charset) {
    try {
      // A null str throws; only an unknown charset name gives null.
      return str.getBytes(charset);
    } catch (java.io.UnsupportedEncodingException e) {
      return null;
    }
  }
}

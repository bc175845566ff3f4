package DalroVel;

/** Encodes text in the charset of a MySQL collation id. */
public class StringCodec {
  public static byte[] encode(String str, int collation) {
    return CharsetCodec.encode(str, CharsetSpec.forCollation(collation).getName());
  }

  /** The NUL that ends a string in that charset. */
  public static byte[] terminator(int collation) {
    // The NUL is encoded, so its byte count follows the width of the charset.
    return encode("\0", collation);
  }
}

package DalroVel;

public class Asn1Exception extends CoreException {
  /**
   * The decoders here pass 446 as the code of every decoding error.
   */
  public Asn1Exception(int code, String message) {
    super(code, message);
  }
}

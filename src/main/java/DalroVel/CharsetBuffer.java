package DalroVel;

/** The charset a connection encodes text with, and its charset mode (1 for a Japanese locale). */
public class CharsetBuffer {
  private String charset;
  /**
   * Stays 0 until setCharsetMode is called.
   */
  private int charsetMode;

  /** With useDefault, the platform charset stands until one is set; else UTF-8. */
  public CharsetBuffer(boolean useDefault) {
    // The default is read once, here; a later change of the platform default is not seen.
    charset = useDefault ? java.nio.charset.Charset.defaultCharset().name() : "UTF-8";
  }

  public void setCharsetMode(int mode) {
    charsetMode = mode;
  }

  public int getCharsetMode() {
    return charsetMode;
  }

  public void setCharset(String charset) {
    this.charset = charset;
  }

  public String getCharset() {
    return charset;
  }
}

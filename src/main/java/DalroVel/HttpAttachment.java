package DalroVel;

/**
 * A response sent as an attachment (Content-Disposition: attachment; filename=...): its file name
 * is the path, empty when the response is inline.
 */
public class HttpAttachment {
   private String path = "";
   private String charset = "";
   private byte[] data = new byte[0];

   void readDisposition(String value) {
      // Only an attachment disposition sets a path; an inline response keeps "".
      if (!value.trim().toLowerCase().startsWith("attachment")) return;
      int i = value.toLowerCase().indexOf("filename=");
      // Without a filename=, the path is "attachment"; otherwise the quotes and a trailing ';' are
      // stripped, so "a.txt"; becomes a.txt.
      path = i < 0 ? "attachment" : value.substring(i + 9).trim().replaceAll("^\"|\";?$|;$", "");
   }

   public void setCharset(String charset) { this.charset = charset; }
   public String getCharset() { return charset; }
   public String getPath() { return path; }
   public byte[] getData() { return data; }

   /** The attachment with its content. */
   public HttpAttachment toResource(byte[] content) {
      HttpAttachment r = new HttpAttachment();
      r.path = path;
      r.charset = charset;
      // A null content gives an empty array, so getData never returns null.
      r.data = content == null ? new byte[0] : content;
      return r;
   }
}

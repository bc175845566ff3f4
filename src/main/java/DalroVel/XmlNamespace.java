/*
 * Holds an XML namespace as a URI and prefix pair plus a local flag, and renders it as an xmlns
 * attribute.
 */
package DalroVel;

public class XmlNamespace extends XmlObject {
   private String uri;
   private String prefix;
   private boolean local;

   public XmlNamespace() {
      this("", "");
   }

   public XmlNamespace(String uri, String prefix) {
      this.uri = uri;
      this.prefix = prefix;
   }

   public String getUri() {
      return this.uri;
   }

   public String getPrefix() {
      return this.prefix;
   }

   public boolean isLocal() {
      return this.local;
   }

   public void setUri(String uri) {
      this.uri = uri;
   }

   public void setPrefix(String prefix) {
      this.prefix = prefix;
   }

   public void setLocal(boolean local) {
      this.local = local;
   }

   @Override
   public boolean equals(Object other) {
      // A string is compared against the URI alone, or against prefix:uri when it has a colon
      // after its first character. Example: with prefix a and uri u, "a:u" matches. Other objects
      // use the inherited equality.
      if (other instanceof String) {
         String text = (String)other;
         if (text.indexOf(":") > 0) {
            return text.equals(this.prefix + ":" + this.uri);
         } else {
            return text.equals(this.uri);
         }
      } else {
         return super.equals(other);
      }
   }

   @Override
   public int hashCode() {
      return super.hashCode();
   }

   @Override
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("xmlns");
      // A prefix of xmlns renders as a bare xmlns="uri"; any other prefix, including an empty one,
      // renders as xmlns:prefix="uri".
      if (!this.prefix.equals("xmlns")) {
         buffer.append(":" + this.prefix);
      }

      buffer.append("=\"" + this.uri + "\"");
      return buffer.toString();
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares through XmlUtil.namespaceEquals, not by the equals rules above.
    */
   public boolean matches(String uri) {
      return XmlUtil.namespaceEquals(this.uri, uri);
   }
}

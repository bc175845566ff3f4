package DalroVel;

/**
 * The result of a remote feed call, kept on its request: the content, or the attachment when the
 * server sent one. HTTP errors throw before a result is kept, so the error code stays null.
 */
public class ResponseHolder {
   private byte[] content = null;
   private HttpAttachment resource = null;
   /**
    * The error fields have no setter here, so they stay null.
    */
   private String errorCode = null;
   private String errorMessage = null;

   public ResponseHolder(RemoteRequest request) {
      // Constructing a holder puts it on the request, replacing any earlier response.
      request.response = this;
   }

   public void setContent(byte[] content) { this.content = content; }
   public byte[] getContent() { return content; }
   public void setResource(HttpAttachment resource) { this.resource = resource; }
   public HttpAttachment getResource() { return resource; }
   public String getErrorCode() { return errorCode; }
   public String getErrorMessage() { return errorMessage; }
}

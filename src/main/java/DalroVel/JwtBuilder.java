package DalroVel;

public class JwtBuilder
{
  private OAuthCredentials credentials;

  private JwtBuilder(OAuthCredentials credentials)
  {
    this.credentials = credentials;
  }

  public static String createJwt(OAuthCredentials credentials) throws CatalogException
  {
    return new JwtBuilder(credentials).build();
  }

  private byte[] signRs256(String message, int storeType, String storePath, String storePassword, String subject) throws CatalogException
  {
    MessageSigner signer = new MessageSigner();
    signer.setAlgorithm(2);
    signer.setCertificate(storeType, storePath, storePassword, subject);
    signer.setInputString(message);
    signer.sign();
    return signer.getOutput();
  }

    private String buildHeader() throws CatalogException
    {
        StringBuilder sb = new StringBuilder();
        openObject(sb);
        appendField(sb, "typ", "JWT");
        appendField(sb, "alg", credentials.getJwtAlgorithm());
        closeObject(sb);
        return sb.toString();
    }

  private String buildClaims() throws CatalogException
  {
    StringBuilder sb = new StringBuilder();

    openObject(sb);

    // Expiration is taken as a number of seconds and added to the issue time; 3600 gives an exp
    // one hour after iat.
    int expires = credentials.getJwtExpiration();  // seconds
    long currTimeSecs = Util.now().getTime() / 1000;

    // Issuer, scope and audience are required; the subject is optional and appendField drops it
    // when empty.
    if (Util.isEmpty(credentials.getJwtIssuer()) || Util.isEmpty(credentials.getJwtScope()) || Util.isEmpty(credentials.getJwtAudience()))
      throw ExceptionFactory.create("OAuthException", "The OAuth JWT Issuer, OAuth JWT Scope, OAuth JWT Audience properties must be specified.");

    appendField(sb, "iss", credentials.getJwtIssuer());      // issuer
    appendField(sb, "scope", credentials.getJwtScope());      // scope
    appendField(sb, "aud", credentials.getJwtAudience());      // audience
    appendField(sb, "iat", currTimeSecs);          // issued at, in seconds since the epoch
    appendField(sb, "exp", currTimeSecs + expires); // expiration, in seconds since the epoch
    appendField(sb, "sub", credentials.getJwtSubject());      // subject, skipped when empty
    closeObject(sb);

    return sb.toString();
  }

  private void openObject(StringBuilder sb)
  {
    sb.append("{");
  }

  private void appendField(StringBuilder sb, String name, Object value)
  {
    // Null values and empty strings are left out entirely; strings are quoted, numbers are written
    // bare.
    if (value == null || (value instanceof String && Util.isEmpty(value.toString())))
      return;
    sb.append("\"" + name + "\":");
    if (value instanceof String)
      sb.append("\"");
    sb.append(Util.escape(value.toString(), false));
    if (value instanceof String)
      sb.append("\"");
    sb.append(",");
  }

  /**
   * Removes the trailing comma left by appendField; with no fields "{" becomes "{}".
   */
  private String closeObject(StringBuilder sb)
  {
    if (sb.substring(sb.length() - 1).equals(","))
      sb.delete(sb.length() - 1, sb.length());
    if (!sb.substring(sb.length() - 1).equals("}"))
      sb.append("}");
    return sb.toString();
  }

  private String build() throws CatalogException
  {
    int storeType = credentials.getJwtCertStoreType();
    String storePath = credentials.getJwtCertStorePath();
    String storePassword = credentials.getJwtCertStorePassword();
    String subject = credentials.getJwtCertSubject();
    String algorithm = credentials.getJwtAlgorithm();

    // All certificate settings must be present and the store type positive before any token is
    // built.
    if (Util.isEmpty(storePath) || Util.isEmpty(storePassword) || Util.isEmpty(subject) || storeType <= 0)
      throw ExceptionFactory.create("OAuthException", "The OAuth JWT Store Path, OAuth JWT Store Password, OAuth JWT Scope properties must be specified.");

    String header = Util.base64UrlEncodeString(buildHeader());
    String claims = Util.base64UrlEncodeString(buildClaims());

    // Only RS256 is signed; the signature covers the encoded header and claims joined by '.', in
    // that exact order.
    if (!Util.isEmpty(algorithm) && algorithm.equals("RS256"))
    {
      String signature = Util.base64UrlEncode(signRs256(header + '.' + claims, storeType, storePath, storePassword, subject));
      return header + '.' + claims + '.' + signature;
    }
    else
      throw ExceptionFactory.create("OAuthException", "Unknown JWT signature algorithm.");
  }

}

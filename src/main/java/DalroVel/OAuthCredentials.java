package DalroVel;

/** The OAuth JWT settings: claims, algorithm and the key store that holds the signing key. */
public class OAuthCredentials {
  /**
   * RS256 unless it is set; the fields are package-private, so only this package can set them.
   */
  String jwtAlgorithm = "RS256";
  /**
   * Defaults to 3600; the other fields start as null or 0.
   */
  int jwtExpiration = 3600;
  String jwtIssuer;
  String jwtScope;
  String jwtAudience;
  String jwtSubject;
  int jwtCertStoreType;
  String jwtCertStorePath;
  String jwtCertStorePassword;
  String jwtCertSubject;

  public String getJwtAlgorithm() { return jwtAlgorithm; }
  public int getJwtExpiration() { return jwtExpiration; }
  public String getJwtIssuer() { return jwtIssuer; }
  public String getJwtScope() { return jwtScope; }
  public String getJwtAudience() { return jwtAudience; }
  public String getJwtSubject() { return jwtSubject; }
  public int getJwtCertStoreType() { return jwtCertStoreType; }
  public String getJwtCertStorePath() { return jwtCertStorePath; }
  public String getJwtCertStorePassword() { return jwtCertStorePassword; }
  public String getJwtCertSubject() { return jwtCertSubject; }
}

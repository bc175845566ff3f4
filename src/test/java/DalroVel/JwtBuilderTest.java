package DalroVel;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Signature;
import java.util.Base64;

import org.junit.Test;

public class JwtBuilderTest {
  private static OAuthCredentials credentials(File store) {
    OAuthCredentials c = new OAuthCredentials();
    c.jwtIssuer = "issuer@example.com";
    // The scope holds quotes so the claims check below shows they are escaped in the JSON.
    c.jwtScope = "read \"all\"";
    c.jwtAudience = "https://example.com/token";
    c.jwtCertStoreType = 2;
    c.jwtCertStorePath = store.getPath();
    c.jwtCertStorePassword = Asn1Test.PASSWORD;
    c.jwtCertSubject = "CN=jwt";
    return c;
  }

  @Test
  public void jwtSignedWithTheStoreKeyVerifiesWithItsCertificate() throws Exception {
    File store = Asn1Test.makeKeyStore("jwt");
    String jwt = JwtBuilder.createJwt(credentials(store));
    String[] parts = jwt.split("\\.");
    assertEquals(3, parts.length);
    assertEquals("{\"typ\":\"JWT\",\"alg\":\"RS256\"}", new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8));
    String claims = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
    // Claims come in the fixed order iss, scope, aud, iat. No sub claim is written when none is
    // configured.
    assertTrue(claims, claims.startsWith("{\"iss\":\"issuer@example.com\",\"scope\":\"read \\\"all\\\"\",\"aud\":\"https://example.com/token\",\"iat\":"));
    assertFalse(claims, claims.contains("sub"));

    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(store)) {
      ks.load(in, Asn1Test.PASSWORD.toCharArray());
    }
    Signature verifier = Signature.getInstance("SHA256withRSA");
    verifier.initVerify(ks.getCertificate("jwt"));
    // The signature covers the ASCII bytes of header "." claims. The certificate under alias "jwt"
    // must match the key that signed it.
    verifier.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
    assertTrue(verifier.verify(Base64.getUrlDecoder().decode(parts[2])));

    // An empty issuer and a store that will not open both throw CatalogException instead of
    // producing a token.
    OAuthCredentials noIssuer = credentials(store);
    noIssuer.jwtIssuer = "";
    try {
      JwtBuilder.createJwt(noIssuer);
      fail("the issuer is required");
    } catch (CatalogException expected) {
    }
    OAuthCredentials wrongPassword = credentials(store);
    wrongPassword.jwtCertStorePassword = "wrong";
    try {
      JwtBuilder.createJwt(wrongPassword);
      fail("the store does not open");
    } catch (CatalogException expected) {
    }
  }
}

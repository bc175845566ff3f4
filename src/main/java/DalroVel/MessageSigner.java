package DalroVel;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * Signs a message with RSA (algorithm 1: SHA-1, 2: SHA-256) using the private key of a key store
 * entry. Store types: 1 a JKS file, 2 a PKCS#12 file. The entry is the one whose alias is the
 * subject, or whose certificate's subject names it ("*" takes the first key entry).
 */
public class MessageSigner {
  /**
   * Defaults to 2, SHA-256.
   */
  private int algorithm = 2;
  private PrivateKey key;
  private String input;
  private byte[] output;

  public void setAlgorithm(int algorithm) {
    this.algorithm = algorithm;
  }

  public void setCertificate(int storeType, String storePath, String storePassword, String subject) throws CatalogException {
    // Checked before the file is opened, so a bad type never touches the path.
    if (storeType != 1 && storeType != 2) {
      throw ExceptionFactory.create("OAuthException", "Unsupported certificate store type {0}.", storeType);
    }
    try (InputStream in = new FileInputStream(storePath)) {
      KeyStore store = KeyStore.getInstance(storeType == 1 ? "JKS" : "PKCS12");
      char[] password = storePassword.toCharArray();
      store.load(in, password);
      for (Enumeration<String> aliases = store.aliases(); aliases.hasMoreElements();) {
        String alias = aliases.nextElement();
        // Certificate-only entries are skipped; aliases are tried in store order and the first
        // match holding a private key wins.
        if (!store.isKeyEntry(alias)) continue;
        X509Certificate cert = (X509Certificate) store.getCertificate(alias);
        // The subject test is a case-sensitive substring of the certificate's distinguished name,
        // unlike the alias test.
        if ("*".equals(subject) || alias.equalsIgnoreCase(subject)
            || (cert != null && cert.getSubjectX500Principal().getName().contains(subject))) {
          // The store password also unlocks the key entry.
          Key entry = store.getKey(alias, password);
          if (entry instanceof PrivateKey) {
            key = (PrivateKey) entry;
            return;
          }
        }
      }
    } catch (CatalogException ex) {
      throw ex;
    } catch (Exception ex) {
      throw ExceptionFactory.create("OAuthException", "Could not load the certificate store {0}: {1}", storePath, TextUtil.describe(ex));
    }
    // Reached when no entry matched or none held a private key; a key set by an earlier call
    // stays.
    throw ExceptionFactory.create("OAuthException", "No private key for the certificate subject {0}.", subject);
  }

  public void setInputString(String input) {
    this.input = input;
  }

  public void sign() throws CatalogException {
    if (key == null) throw ExceptionFactory.create("OAuthException", "No signing certificate was set.");
    try {
      // Algorithm 1 selects SHA-1; every other value signs with SHA-256.
      Signature signer = Signature.getInstance(algorithm == 1 ? "SHA1withRSA" : "SHA256withRSA");
      signer.initSign(key);
      // The input is signed as UTF-8; a null input ends in the error below.
      signer.update(input.getBytes("UTF-8"));
      output = signer.sign();
    } catch (Exception ex) {
      throw ExceptionFactory.create("OAuthException", "Could not sign: {0}", TextUtil.describe(ex));
    }
  }

  public byte[] getOutput() {
    return output;
  }
}

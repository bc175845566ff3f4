package DalroVel;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A hash over the JDK's MessageDigest; given a key it is the HMAC of that hash instead.
 * Names may omit the dash ("SHA256" is SHA-256).
 */
public class HashAlgorithm {
  private MessageDigest digest;
  private Mac mac;

  public HashAlgorithm(String name, byte[] key) throws HashException {
    // Only SHA names are rewritten, so "sha256" and "SHA256" both become "SHA-256"; other names
    // are only uppercased.
    String jdkName = name.toUpperCase().replaceAll("^SHA-?(\\d+)$", "SHA-$1");
    try {
      if (key == null) {
        digest = MessageDigest.getInstance(jdkName);
      } else {
        // The Mac name drops the dash, so SHA-256 gives HmacSHA256.
        mac = Mac.getInstance("Hmac" + jdkName.replace("-", ""));
        mac.init(new SecretKeySpec(key, mac.getAlgorithm()));
      }
    } catch (Exception ex) {
      throw new HashException(1, "Unsupported hash algorithm " + name + ": " + CoreException.describe(ex));
    }
  }

  public byte[] hashBytes(byte[] data) {
    return hashRange(data, 0, data.length);
  }

  public byte[] hashRange(byte[] data, int offset, int count) {
    if (mac != null) {
      mac.update(data, offset, count);
      // doFinal and digest also reset the state, so one instance can hash again.
      return mac.doFinal();
    }
    digest.update(data, offset, count);
    return digest.digest();
  }

  public byte[] hashStream(InputStream stream) throws IOException {
    byte[] buffer = new byte[8192];
    int n;
    // Reading stops at a read of 0 or -1; the stream is left open.
    while ((n = stream.read(buffer)) > 0) {
      if (mac != null) mac.update(buffer, 0, n); else digest.update(buffer, 0, n);
    }
    return mac != null ? mac.doFinal() : digest.digest();
  }
}

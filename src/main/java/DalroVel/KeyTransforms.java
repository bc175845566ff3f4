package DalroVel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Shortens a cache key to the hex digest of its UTF-8 bytes: 0 is MD5, 1 SHA-1, 2 SHA-256.
 */
class KeyTransforms {
    static final int MD5 = 0;
    static final int SHA1 = 1;
    static final int SHA256 = 2;

    static String apply(int transform, String key) {
        String algorithm;
        switch (transform) {
            case MD5: algorithm = "MD5"; break;
            case SHA1: algorithm = "SHA-1"; break;
            case SHA256: algorithm = "SHA-256"; break;
            default: throw new HashException(1, "Unknown key transform: " + transform);
        }
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            return hex.toString();
        } catch (NoSuchAlgorithmException ex) {
            throw new HashException(1, CoreException.describe(ex));
        }
    }
}

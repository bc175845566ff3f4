package DalroVel;

import java.nio.charset.StandardCharsets;

/**
 * Shortens a cache key to the hex digest of its UTF-8 bytes: 0 is MD5, 1 SHA-1, 2 SHA-256.
 */
class KeyTransforms {
    private static final String[] DIGESTS = {"MD5", "SHA-1", "SHA-256"};

    static String apply(int transform, String key) {
        // Numbers outside 0..2 throw before any hashing.
        if (transform < 0 || transform >= DIGESTS.length)
            throw new HashException(1, "Unknown key transform: " + transform);
        // The digests are 16, 20 and 32 bytes, so keys become 32, 40 or 64 hex characters.
        byte[] digest = new HashAlgorithm(DIGESTS[transform], null).hashBytes(key.getBytes(StandardCharsets.UTF_8));
        return EncodingUtil.bytesToString(EncodingUtil.transform(EncodingUtil.HEX, digest));
    }
}

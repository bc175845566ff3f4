package DalroVel;

class CacheKeyBuilder extends CacheKeyBase {
    // Joins accept, method and path with NUL separators
    public String buildKey(String method,
                           String fullPath,
                           String accept) {
        // Example: "text/html", "GET" and "/a" give "text/html\0GET\0/a". A transform of -1 leaves
        // the key as is.
        String key = accept + '\0' + method + '\0' + fullPath;
        if (transform != -1) {
            key = KeyTransforms.apply(transform, key);
        }
        return key;
    }
}

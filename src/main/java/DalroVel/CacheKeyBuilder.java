package DalroVel;

class CacheKeyBuilder extends CacheKeyBase {
    // Joins accept, method and path with NUL separators
    public String buildKey(String method,
                           String fullPath,
                           String accept) {
        String fullPathString = accept + '\0' + method + '\0' + fullPath;
        if (transform != -1) {
            fullPathString = KeyTransforms.apply(transform, fullPathString);
        }
        return fullPathString;
    }
}

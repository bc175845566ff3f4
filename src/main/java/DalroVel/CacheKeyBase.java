package DalroVel;

/**
 * Base of the cache key builders: transform names the KeyTransforms step applied to each key,
 * -1 for none.
 */
class CacheKeyBase {
    /**
     * Protected, so each builder subclass sets its own step.
     */
    protected int transform = -1;
}

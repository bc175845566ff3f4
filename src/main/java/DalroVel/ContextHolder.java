package DalroVel;

/**
 * The HTTP context of the current thread; the host sets it for each request it serves.
 */
class ContextHolder {
    /**
     * Per thread, so concurrent requests keep apart; unset, getCurrent returns null.
     */
    private static final ThreadLocal<HttpContext> current = new ThreadLocal<HttpContext>();

    static HttpContext getCurrent() {
        return current.get();
    }

    static void setCurrent(HttpContext context) {
        current.set(context);
    }
}

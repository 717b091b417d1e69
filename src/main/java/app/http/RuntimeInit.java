package app.http;

/**
 * Starts the positioning library once, before any of its proxies is used: every entry point calls
 * it first. Initializing the two JNI classes loads their native libraries (see their static blocks),
 * which lie in the library's own package.
 */
public final class RuntimeInit {
    private static boolean initialized;

    private RuntimeInit() {
    }

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        try {
            Class.forName("com.norlavik.locator.indoorslocatorJNI");
            Class.forName("com.norlavik.locator.indoorstoolkitJNI");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        initialized = true;
    }

    public static void init() {
        initialize();
    }

    public static void ensureInitialized() {
        initialize();
    }
}

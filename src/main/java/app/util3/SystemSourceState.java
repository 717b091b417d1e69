package app.util3;

/**
 * The state of the system's radio and sensor sources, reset when the service returns to factory
 * defaults. No other file of the tree keeps or reads such state, so there is nothing to clear.
 */
public final class SystemSourceState {
    public static final SystemSourceState INSTANCE = new SystemSourceState();

    public static void reset(SystemSourceState state) {
    }
}

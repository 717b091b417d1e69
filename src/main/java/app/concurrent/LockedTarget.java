package app.concurrent;

/**
 * A reply target whose handling runs under its lock.
 */
public class LockedTarget {
    public final Object lock = new Object();
}

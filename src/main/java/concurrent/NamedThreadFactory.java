/*
 * Produces threads from a backing ThreadFactory, renaming each with a shared counter and
 * optionally overriding its daemon flag.
 */
package concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Threads from the backing factory, named "name-N" by the counter, daemon as given.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory backing;
    public final String name;
    public final AtomicLong count;
    public final Boolean daemon;

    public NamedThreadFactory(ThreadFactory backing, String name, AtomicLong count, Boolean daemon) {
        this.backing = backing;
        this.name = name;
        this.count = count;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = backing.newThread(runnable);
        // getAndIncrement is atomic, so concurrent calls get distinct numbers. For example, with
        // count at 0, threads become "name-0", then "name-1".
        thread.setName(name + "-" + count.getAndIncrement());
        // Null leaves the daemon status the backing factory chose.
        if (daemon != null) {
            thread.setDaemon(daemon);
        }
        return thread;
    }
}

package app.camera;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Numbered threads for a pool chosen by type. 2: the BackgroundTask pool.
 */
public final class TaskThreadFactory implements ThreadFactory {
    public final int type;
    public final AtomicInteger count = new AtomicInteger(1);

    public TaskThreadFactory(int type) {
        this.type = type;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "BackgroundTask #" + count.getAndIncrement());
    }
}

package app.worker;

import app.request.BackgroundTask;

import java.util.concurrent.Callable;

/**
 * The work of a BackgroundTask as its future runs it: marks the task started. No result is named
 * in the tree, so it yields null.
 */
public final class TaskCallable implements Callable<Object> {
    public final BackgroundTask owner;

    public TaskCallable(BackgroundTask owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        owner.started.set(true);
        return null;
    }
}

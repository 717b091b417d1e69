package app.loader;

import app.request.BackgroundTask;

/**
 * Owner of BackgroundTasks: runs the pending one, and is told when one finishes or is cancelled.
 */
public abstract class TaskRunner {
    /** The task being cancelled, cleared when its cancellation arrives. */
    public volatile BackgroundTask currentTask;

    public abstract void execute();

    public abstract void runNext();

    public abstract void onTaskFinished(BackgroundTask task, Object data);
}

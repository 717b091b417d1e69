/*
 * Pairs a BackgroundTask with the values it posts to the main-thread handler.
 */
package app.request;

public final class TaskResult {
    public final BackgroundTask owner;
    public final Object[] results;

    public TaskResult(BackgroundTask owner, Object... results) {
        this.owner = owner;
        this.results = results;
    }
}

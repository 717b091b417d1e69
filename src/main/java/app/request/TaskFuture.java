/*
 * Completion hook for a BackgroundTask: when the wrapped callable finishes, it forwards the
 * outcome to the owner's postResult unless the owner's cancelled flag is set.
 */
package app.request;

import app.worker.TaskCallable;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class TaskFuture extends FutureTask {
    public final BackgroundTask owner;

    public TaskFuture(BackgroundTask backgroundTask, TaskCallable taskCallable) {
        super(taskCallable);
        this.owner = backgroundTask;
    }

    @Override
    public final void done() {
        BackgroundTask task = owner;
        try {
            // FutureTask calls done() only after completion, so get() returns or throws without
            // waiting.
            Object result = get();

            if (!task.cancelled.get()) {
                task.postResult(result);
            }
        } catch (InterruptedException e) {
            // An interrupt is only logged, and nothing is posted.
            Log.w("AsyncTask", e);
        } catch (ExecutionException e) {
            // An exception thrown inside the callable is rethrown unchecked, with its original
            // cause, on the thread that completed the future.
            throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            // A cancelled future still posts null unless the owner's own cancelled flag is set.
            if (!task.cancelled.get()) {
                task.postResult(null);
            }
        } catch (Throwable t) {
            throw new RuntimeException("An error occurred while executing doInBackground()", t);
        }
    }
}

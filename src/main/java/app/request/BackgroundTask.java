/*
 * Wraps a TaskRunner so it can run as a Runnable, and builds a TaskCallable and a TaskFuture
 * around the same instance. When the future completes it calls postResult, which wraps the value
 * in a TaskResult and sends it as message 1 to one handler on the main looper, shared by every
 * instance. The cancelled flag is read by the future before it posts, so setting it stops delivery
 * of the outcome.
 */
package app.request;

import android.os.Handler;
import android.os.Looper;

import app.camera.TaskThreadFactory;
import app.messaging.IndoorsHandler;
import app.loader.TaskRunner;
import app.worker.TaskCallable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Executes a background task and schedules updates on it back to a handler.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Shared pool with 5 core threads and up to 128 in all, where extra threads idle for 1 second
     * end. Threads beyond the core 5 start only once the 10-slot queue is full: with 5 tasks
     * running and 10 queued, the 16th task starts a sixth thread. A task submitted while all 128
     * threads are busy and the queue is full goes to the default rejection policy, which throws.
     */
    public static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(10), new TaskThreadFactory(2));

    public final TaskCallable taskCallable;
    public final TaskFuture future;
    public final CountDownLatch latch;
    public volatile int state;
    public final AtomicBoolean started;
    public final AtomicBoolean cancelled;
    public final TaskRunner worker;

    public BackgroundTask(TaskRunner taskRunner) {
        worker = taskRunner;
        state = 1;
        started = new AtomicBoolean();
        cancelled = new AtomicBoolean();
        // The callable is created first because the future on the next line wraps that same
        // callable.
        taskCallable = new TaskCallable(this);
        future = new TaskFuture(this, taskCallable);
        latch = new CountDownLatch(1);
    }

    @Override
    public final void run() {
        // Delegates only to the TaskRunner, not to the future.
        worker.execute();
    }

    /**
     * Created on the first postResult and reused by every instance after that.
     */
    public static IndoorsHandler mainHandler;

    public final void postResult(Object response) {
        Handler handler;
        // Locking on the class keeps two threads that post at the same moment from each creating a
        // handler.
        synchronized (BackgroundTask.class) {
            if (mainHandler == null) {
                mainHandler = new IndoorsHandler(Looper.getMainLooper(), 1, false);
            }
            handler = mainHandler;
        }
        // The value arrives as a one-element results array, tagged with this task.
        handler.obtainMessage(1, new TaskResult(this, response)).sendToTarget();
    }
}

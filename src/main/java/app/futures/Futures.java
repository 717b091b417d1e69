/*
 * Static helpers for reading, wrapping, observing and transforming futures. getDone and
 * getUninterruptibly read results without losing interrupts. addCallback and transform attach
 * listeners on a caller-chosen executor.
 */
package app.futures;

import app.camera.ActionDispatcher;
import app.camera.MultiTypeHolder;
import app.checks.Preconditions;
import app.completion.Callback;
import app.completion.CancellationHandle;
import app.executor.Executor2;
import app.runtime.DirectExecutor;
import app.tasks.Placeholder;
import app.util3.FutureFactory;
import app.util3.MoreExecutors;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Futures {
    public static final DirectExecutor sentinel = new DirectExecutor(4);

    public static Object getDone(Future future) throws ExecutionException {
        boolean isDone = future.isDone();
        // The message is built eagerly and the check fails if the future is not yet done.
        Preconditions.checkState("Future was expected to be done, " + future, isDone);
        return getUninterruptibly(future);
    }

    public static Object getUninterruptibly(Future future) throws ExecutionException {
        // Retries get() after each interrupt and re-sets the interrupt flag before returning or
        // throwing.
        boolean interrupted = false;
        while (true) {
            try {
                Object obj = future.get();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return obj;
            } catch (InterruptedException unused) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
    }

    public static IndoorDefinitionInfo immediateResult(Object obj) {
        // A null value maps to the shared EMPTY instance, and any other value is wrapped in a new
        // object.
        if (obj == null) {
            return IndoorDefinitionInfo.EMPTY;
        }
        return new IndoorDefinitionInfo(0, obj);
    }

    public static ListenableFuture detachFuture(ListenableFuture listenableFuture) {
        listenableFuture.getClass();
        // A completed future is returned unchanged, and only a pending one is wrapped.
        if (listenableFuture.isDone()) {
            return listenableFuture;
        }
        return FutureFactory.create(new ActionDispatcher(4, listenableFuture));
    }

    public static void addCallback(boolean propagateCancellation, ListenableFuture listenableFuture, Callback callback, Executor2 executor2) {
        // The three getClass() calls reject null arguments before any listener is attached.
        listenableFuture.getClass();
        callback.getClass();
        executor2.getClass();
        MultiTypeHolder multiTypeHolder = new MultiTypeHolder(callback);
        listenableFuture.addListener(new TaskRunnable(listenableFuture, 0, multiTypeHolder), executor2);
        // Cancellation is forwarded only when requested and only if the callback has a
        // cancellation handle.
        if (propagateCancellation) {
            Placeholder placeholder = new Placeholder(3, listenableFuture);
            Executor2 directExecutor = MoreExecutors.directExecutor();
            CancellationHandle cancellationHandle = callback.cancellationHandle;
            if (cancellationHandle != null) {
                cancellationHandle.addListener(placeholder, directExecutor);
            }
        }
    }

    public static AsyncTransformFuture transform(ListenableFuture listenableFuture, AsyncFunction asyncFunction, Executor executor) {
        AsyncTransformFuture asyncTransformFuture = new AsyncTransformFuture(asyncFunction, listenableFuture);
        // The transform future is the input's listener, so its run() executes on the given
        // executor after the input completes.
        listenableFuture.addListener(asyncTransformFuture, executor);
        return asyncTransformFuture;
    }
}

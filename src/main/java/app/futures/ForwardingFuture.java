/*
 * A future that forwards every call to a delegate, either one it is given or one it creates for
 * itself. addListener, isCancelled and isDone are final, while cancel and get may be overridden by
 * subclasses such as AsyncTransformFuture.
 */
package app.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.completion.Callback;
import app.ui.TypedWrapper;
import app.util3.FutureFactory;

public class ForwardingFuture implements ListenableFuture {
    public final ListenableFuture delegate;
    /**
     * Set outside this class, so subclasses null-check it before reporting a failure.
     */
    public Callback callback;

    public ForwardingFuture(ListenableFuture listenableFuture) {
        // getClass() rejects a null delegate at construction time.
        listenableFuture.getClass();
        this.delegate = listenableFuture;
    }

    public ForwardingFuture() {
        // The created delegate is handed this object through the wrapper.
        this.delegate = FutureFactory.create(new TypedWrapper(19, this));
    }

    public static ForwardingFuture wrap(ListenableFuture listenableFuture) {
        // Reuses an existing ForwardingFuture instead of wrapping it twice.
        return listenableFuture instanceof ForwardingFuture ? (ForwardingFuture) listenableFuture : new ForwardingFuture(listenableFuture);
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override // java.util.concurrent.Future
    public Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, timeUnit);
    }
}

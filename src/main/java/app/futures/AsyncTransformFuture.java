/*
 * Applies an async function to a completed input's value and links the derived future to this
 * future's own delegate. Futures.transform registers an instance as the input's listener, so run()
 * executes once the input is done. cancel() and run() share the one-slot resultQueue, which hands
 * the interrupt flag of a successful cancel to run(). get() waits on the latch until run() has
 * finished and derivedFuture is settled.
 */
package app.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.completion.Callback;
import app.util3.MoreExecutors;

public final class AsyncTransformFuture extends ForwardingFuture implements Runnable {
    public AsyncFunction function;
    public ListenableFuture inputFuture;
    /**
     * Volatile so a cancel() on another thread sees the derived future that run() publishes.
     */
    public volatile ListenableFuture derivedFuture;
    /**
     * A delegate cancel succeeds at most once under the Future contract, so at most one Boolean is
     * put and the put never waits for space.
     */
    public final LinkedBlockingQueue resultQueue = new LinkedBlockingQueue(1);
    /**
     * Counted down in run()'s finally block, so it opens however run() exits.
     */
    public final CountDownLatch latch = new CountDownLatch(1);

    public AsyncTransformFuture(AsyncFunction asyncFunction, ListenableFuture listenableFuture) {
        this.function = asyncFunction;
        listenableFuture.getClass();
        this.inputFuture = listenableFuture;
    }

    /**
     * Retries take() after each interrupt, then restores the interrupt flag before returning or
     * rethrowing, so the interrupt is deferred rather than lost.
     */
    public static Object takeUninterruptibly(LinkedBlockingQueue linkedBlockingQueue) {
        boolean interrupted = false;
        while (true) {
            try {
                Object take = linkedBlockingQueue.take();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return take;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
    }

    @Override // app.futures.ForwardingFuture
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Only the call that actually cancels the delegate goes on to queue the flag and cancel
        // the other futures.
        if (!this.delegate.cancel(mayInterruptIfRunning)) {
            return false;
        }
        boolean interrupted = false;
        while (true) {
            try {
                // Gives run() the flag it needs if it finds the delegate cancelled after creating
                // the derived future.
                this.resultQueue.put(Boolean.valueOf(mayInterruptIfRunning));
                break;
            } catch (InterruptedException unused) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        ListenableFuture listenableFuture = this.inputFuture;
        if (listenableFuture != null) {
            listenableFuture.cancel(mayInterruptIfRunning);
        }
        ListenableFuture listenableFuture2 = this.derivedFuture;
        if (listenableFuture2 != null) {
            listenableFuture2.cancel(mayInterruptIfRunning);
        }
        return true;
    }

    @Override // app.futures.ForwardingFuture, java.util.concurrent.Future
    public final Object get() throws InterruptedException, ExecutionException {
        // Waits in order on the input, then run(), then the derived future, so a failure of the
        // input or derived future is thrown from its own get() here.
        if (!this.delegate.isDone()) {
            ListenableFuture listenableFuture = this.inputFuture;
            if (listenableFuture != null) {
                listenableFuture.get();
            }
            this.latch.await();
            ListenableFuture listenableFuture2 = this.derivedFuture;
            if (listenableFuture2 != null) {
                listenableFuture2.get();
            }
        }
        return this.delegate.get();
    }

    @Override // app.futures.ForwardingFuture, java.util.concurrent.Future
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!this.delegate.isDone()) {
            // The budget is kept in nanoseconds and reduced by each elapsed span, for example 2 s
            // is 2,000,000,000 ns, and an input taking 0.5 s leaves 1,500,000,000 ns for the
            // latch.
            TimeUnit timeUnit2 = TimeUnit.NANOSECONDS;
            if (timeUnit != timeUnit2) {
                timeout = timeUnit2.convert(timeout, timeUnit);
                timeUnit = timeUnit2;
            }
            ListenableFuture listenableFuture = this.inputFuture;
            if (listenableFuture != null) {
                long nanoTime = System.nanoTime();
                listenableFuture.get(timeout, timeUnit);
                timeout -= Math.max(0L, System.nanoTime() - nanoTime);
            }
            long nanoTime2 = System.nanoTime();
            // An exhausted budget makes await report only the latch's current state, so a pending
            // run() ends in TimeoutException.
            if (!this.latch.await(timeout, timeUnit)) {
                throw new TimeoutException();
            }
            timeout -= Math.max(0L, System.nanoTime() - nanoTime2);
            ListenableFuture listenableFuture2 = this.derivedFuture;
            if (listenableFuture2 != null) {
                listenableFuture2.get(timeout, timeUnit);
            }
        }
        return this.delegate.get(timeout, timeUnit);
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            Object uninterruptibly;
            try {
                uninterruptibly = Futures.getUninterruptibly(this.inputFuture);
            } catch (CancellationException unused) {
                // A cancelled input cancels this future without interrupting, which queues false.
                cancel(false);
                return;
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                Callback callback = this.callback;
                if (callback != null) {
                    callback.setException(cause);
                }
                return;
            }
            ListenableFuture apply = this.function.apply(uninterruptibly);
            this.derivedFuture = apply;
            // A live delegate gets a listener holding this object and the derived future.
            // Otherwise the flag from cancel() is taken, and the derived future is cancelled with
            // it and dropped.
            if (!this.delegate.isCancelled()) {
                apply.addListener(new TaskRunnable(2, this, apply, false), MoreExecutors.directExecutor());
                return;
            }
            // cancel() puts the flag only after cancelling the delegate, so this take may wait for
            // that put.
            apply.cancel(((Boolean) takeUninterruptibly(this.resultQueue)).booleanValue());
            this.derivedFuture = null;
        } catch (UndeclaredThrowableException e2) {
            Throwable cause2 = e2.getCause();
            Callback callback2 = this.callback;
            if (callback2 != null) {
                callback2.setException(cause2);
            }
        } catch (Exception e3) {
            Callback callback3 = this.callback;
            if (callback3 != null) {
                callback3.setException(e3);
            }
        } catch (Error e4) {
            Callback callback4 = this.callback;
            if (callback4 != null) {
                callback4.setException(e4);
            }
        } finally {
            // Runs on every exit, including the early returns, releasing the function and input
            // and opening the latch for get().
            this.function = null;
            this.inputFuture = null;
            this.latch.countDown();
        }
    }
}

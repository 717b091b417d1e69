/*
 * Combines a list of input futures into one future of a list, driven by a delegate created through
 * FutureFactory. The constructor registers a listener on each input with the given executor,
 * passing that input's index. cancel() fans out to every input, and get() waits on the inputs
 * before reading the delegate. The allMustSucceed flag decides whether one failed input ends that
 * wait early.
 */
package app.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import app.completion.Callback;
import app.executor.Executor2;
import app.tasks.IndexedCallback;
import app.tasks.Placeholder;
import app.ui.TypedWrapper;
import app.util3.FutureFactory;
import app.util3.MoreExecutors;

public final class CompositeFuture implements ListenableFuture {
    public final ListenableFuture delegateFuture;
    public final boolean allMustSucceed;
    public ArrayList results;
    public List futures;
    public Callback resultCallback;
    public final AtomicInteger remaining;

    public CompositeFuture(ArrayList list, boolean allMustSucceed, Executor2 executor2) {
        this.futures = list;
        // Sized to the input count and later padded with one null per input, so every index exists
        // before any input's listener runs.
        this.results = new ArrayList(list.size());
        this.allMustSucceed = allMustSucceed;
        // Starts at the number of inputs, for example 3 for three futures.
        this.remaining = new AtomicInteger(list.size());
        this.delegateFuture = FutureFactory.create(new TypedWrapper(21, this));
        // Registered on the delegate before any input listener is attached.
        addListener(new Placeholder(4, this), MoreExecutors.directExecutor());
        if (this.futures.isEmpty()) {
            // With no inputs the result is an empty list at once, so resultCallback must already
            // be set when the delegate is created.
            this.resultCallback.set(new ArrayList(this.results));
            return;
        }
        for (int i = 0; i < this.futures.size(); i++) {
            this.results.add(null);
        }
        List futureList = this.futures;
        for (int index = 0; index < futureList.size(); index++) {
            ListenableFuture listenableFuture = (ListenableFuture) futureList.get(index);
            // Each listener carries its input's index, so results keep input order regardless of
            // which future completes first.
            listenableFuture.addListener(new IndexedCallback(index, 1, this, listenableFuture), executor2);
        }
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegateFuture.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The inputs are cancelled before the delegate, and the null check skips this step once
        // the list is no longer held.
        List list = this.futures;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((ListenableFuture) it.next()).cancel(mayInterruptIfRunning);
            }
        }
        return this.delegateFuture.cancel(mayInterruptIfRunning);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        List list = this.futures;
        if (list != null && !this.delegateFuture.isDone()) {
            // wait for the inputs first; a failure stops the wait only when all must succeed
            Iterator it = list.iterator();
            loop0: while (it.hasNext()) {
                Future future = (Future) it.next();
                // A failed or cancelled input is done, so the retry loop ends after one caught
                // failure.
                while (!future.isDone()) {
                    try {
                        future.get();
                    } catch (Error e) {
                        throw e;
                    } catch (InterruptedException e2) {
                        throw e2;
                    } catch (Throwable unused) {
                        // With allMustSucceed the first failure ends all waiting; otherwise the
                        // loop moves on to the next input.
                        if (this.allMustSucceed) {
                            break loop0;
                        }
                    }
                }
            }
        }
        return (List) this.delegateFuture.get();
    }

    @Override
    public final boolean isCancelled() {
        return this.delegateFuture.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegateFuture.isDone();
    }

    @Override // java.util.concurrent.Future
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timed form skips the input wait and relies only on the delegate's timeout.
        return (List) this.delegateFuture.get(timeout, timeUnit);
    }
}

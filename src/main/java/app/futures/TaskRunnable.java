/*
 * Bundles many small deferred actions into one Runnable. An int type picks the action, and target
 * and payload carry the two objects it works on. run() switches on type, casts the two fields to
 * the classes that branch expects and acts on them, so a pair that does not match the type fails
 * with a ClassCastException only when it runs. Several branches deliver a finished future or task
 * to its listener. Others release shared holders, drain a reference cleanup queue, run queued
 * tasks in batches, or apply connection and sign-in results. Only payload can change, and the
 * batching branch reuses it to hold the next queued task.
 */
package app.futures;

import android.Manifest;
import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.view.View;

import app.apimanager.ApiKey;
import app.apimanager.ApiManager;
import app.apimanager.ClientRecord;
import app.apimanager.SignInCallback;

import app.callbacks.Callback;

import app.cleanup.BackgroundExecutor;
import app.cleanup.CleanupReference;

import app.common.AccountAccessor;
import app.common.AccountAccessorProxy;
import app.common.BinderRequest;
import app.common.Checks;
import app.common.SignInCodes;

import app.components.PendingHandler;
import app.components.PendingValues;
import app.components.ProviderHolder;
import app.components.ProviderState;

import app.connection.ConnectionHolder;

import app.core.TaggedCallback;

import app.coroutines.CoroutineBuilders;
import app.coroutines.PendingContinuation;
import app.coroutines.TaskDispatcher;
import app.coroutines.context.CoroutineContexts;

import app.detector.DetectorHolder;
import app.detector.OptionConverter;

import app.diff.PendingUpdate;

import app.errors.ValidationException;

import app.executor.Executor2;

import app.gmsapi.ApiClient;

import app.handlers.CallbackTask;

import app.image.ImageOptions;

import app.inject.ValueSupplier;

import app.io.ResourceCloser;

import app.sync.ResultListener;

import app.nullability.NonNullValue;

import app.picker.PickerStateHolder;

import app.proto.ProtoCache;
import app.proto.ReflectionCache;

import app.protocol.DatabaseReader;
import app.protocol.IndoorDatabase;
import app.protocol.LocationBroadcaster;

import app.signin.SignInCoordinator;

import app.status.ResolutionInfo;

import app.tasks.CanceledListener;
import app.tasks.CompleteListener;
import app.tasks.FailureListener;
import app.tasks.PendingTask;
import app.tasks.SuccessListener;
import app.tasks.TaskCompleter;
import app.tasks.TaskDefaults;
import app.tasks.TaskException;
import app.tasks.TaskHolder;

import app.text.TypefaceTarget;

import app.threads.ThreadGuard;

import app.touch.TouchTracker;

import app.ui3.ListState;
import app.ui3.ResultCallback;

import app.util3.BuildingType;
import app.util3.ClientSession;
import app.util3.CollectionWrapper;
import app.util3.Conditions;
import app.util3.EventCode;

import app.view.ActionTask;
import app.view.ErrorResult;

import app.widget.TableResolveState;

import com.norlavik.locator.CacheManager;
import com.norlavik.locator.InformationHub;
import com.norlavik.locator.InputManager;
import com.norlavik.locator.Locator;
import com.norlavik.locator.LocatorParams;
import com.norlavik.locator.SQLiteDataProvider;
import com.norlavik.locator.StrategyFactory;
import com.norlavik.locator.Time;
import com.norlavik.locator.ToolkitRecorderFactory;
import com.norlavik.surface.library.IndoorsSurfaceQuickAction;
import com.norlavik.surface.library.QuickActionPositionListener;
import com.norlavik.surface.library.SurfaceState;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.common.util.concurrent.ListenableFuture;

import coroutines.dispatch.DispatchQueue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import jvm.mapping.MultiAdapter;

import locator.service.ContextListener;
import locator.service.HandlerService;
import locator.service.LocalizationService;
import locator.service.LocationListener;
import locator.service.OrientationListener;

import org.slf4j.Logger;

public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch in run() and never changes after construction; the same value also
     * decides what toString() prints.
     */
    public final int type;
    public final Object target;
    /**
     * Not final because type 11 replaces it with each task polled from the queue, so one instance
     * can run many tasks in turn and be resubmitted.
     */
    public Object payload;

    /**
     * Arguments come in the order type, target, payload. The other general constructor takes
     * payload first, so swapping constructors silently mixes up the two fields.
     */
    public TaskRunnable(int type, Object target, Object payload, boolean token) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Sets the same three fields as the four-argument constructor, but with payload leading.
     */
    public TaskRunnable(Object payload, int type, Object target) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Builds the type 1 action: target is the behavior whose state is polled, and payload is the
     * view this runnable reposts itself to.
     */
    public TaskRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean token) {
        type = 1;
        target = swipeDismissBehavior;
        payload = view;
    }

    /**
     * Used by type 17. The listener is read and called while holding the lock on the holder's
     * subject, so the call is ordered against other code that synchronizes on that object. The
     * listener therefore runs with the lock held, and a null listener is skipped.
     */
    private final void dispatchComplete() {
        synchronized (((TaskHolder) target).subject) {
            CompleteListener listener = (CompleteListener) ((TaskHolder) target).listener;
            if (listener != null) {
                listener.onComplete((PendingTask) payload);
            }
        }
    }

    /**
     * Used by type 18, with the same locking as dispatchComplete. The task is expected to have
     * failed, so Checks.ensureNonNull rejects a null exception before the listener sees it.
     */
    private final void dispatchFailure() {
        synchronized (((TaskHolder) target).subject) {
            FailureListener listener = (FailureListener) ((TaskHolder) target).listener;
            if (listener != null) {
                Exception exception = ((PendingTask) payload).getException();
                Checks.ensureNonNull(exception);
                listener.onFailure(exception);
            }
        }
    }

    /**
     * Used by type 19. Under the same lock it hands the task's result to the success listener;
     * getResult is called only when a listener is present.
     */
    private final void dispatchResult() {
        synchronized (((TaskHolder) target).subject) {
            SuccessListener listener = (SuccessListener) ((TaskHolder) target).listener;
            if (listener != null) {
                listener.onSuccess(((PendingTask) payload).getResult());
            }
        }
    }

    @Override
    public final void run() {
        switch (type) {
            // Type 0: payload is a future that should already be done, and getDone reads it.
            // Exactly one of onSuccess or onFailure on the callback in target is called, because
            // every failure path returns before onSuccess.
            case 0: {
                FutureCallback2 futureCallback2 = (FutureCallback2) this.target;
                Object value;
                try {
                    value = FutureResults.getDone((Future) this.payload);
                } catch (ExecutionException exception) {
                    // The ExecutionException is unwrapped so the callback receives the underlying
                    // failure. The wrapper itself is passed only when it has no cause.
                    Throwable cause = exception.getCause();
                    if (cause == null) {
                        futureCallback2.onFailure(exception);
                    } else {
                        futureCallback2.onFailure(cause);
                    }
                    return;
                } catch (Error | RuntimeException exception) {
                    // Errors and runtime exceptions raised while reading the future are also
                    // routed to onFailure instead of escaping from run().
                    futureCallback2.onFailure(exception);
                    return;
                }
                futureCallback2.onSuccess(value);
                return;
            }
            case 1: {
                // Type 1: while the behavior's state is non-null and reports active, the runnable
                // reposts itself for the view's next animation frame. It therefore runs once per
                // frame until the state turns inactive or null.
                TableResolveState state = ((SwipeDismissBehavior) this.target).a;
                if ((state != null) && (state.isActive())) {
                    WeakHashMap tags = ErrorResult.viewTags;
                    ((View) this.payload).postOnAnimation(this);
                }
                return;
            }
            case 2:
                // Type 2: waits for the input future without reacting to interrupts, then passes
                // its value to the callback if one is still set. A null callback means nobody is
                // notified.
                try {
                    AsyncTransformFuture transformFuture = (AsyncTransformFuture) this.target;
                    Object value3 = FutureResults.getUninterruptibly((ListenableFuture) this.payload);
                    Callback peekCallback = transformFuture.callback;
                    if (peekCallback != null) {
                        peekCallback.onSuccess(value3);
                    }
                } catch (CancellationException e) {
                    ((AsyncTransformFuture) this.target).cancel(false);
                } catch (ExecutionException e) {
                    // A cancelled input cancels the transform future without interrupting it, and
                    // an execution failure hands its cause, which may be null, to the callback. In
                    // every outcome the finally block clears derivedFuture.
                    AsyncTransformFuture transformFuture = (AsyncTransformFuture) this.target;
                    Throwable cause = e.getCause();
                    Callback peekCallback = transformFuture.callback;
                    if (peekCallback != null) {
                        peekCallback.onFailure(cause);
                    }
                } finally {
                    ((AsyncTransformFuture) this.target).derivedFuture = null;
                }
                break;
            // case 3 (starts the locator) moved to locator.service.LocatorStartTask
            case 4:
                // Type 4: pushes the surface state in payload to the listener's quick action
                // through the static updatePosition.
                IndoorsSurfaceQuickAction.updatePosition(((QuickActionPositionListener) this.target).quickAction,
                        (SurfaceState) this.payload);
                break;
            case 5: {
                // Type 5: a cleanup loop whose reference queue is in payload and whose live set of
                // references is in target. It blocks in remove() until a reference is enqueued.
                ReferenceQueue referenceQueue = (ReferenceQueue) this.payload;
                // Emptiness is checked once per pass, before each blocking remove(). Interrupts
                // are swallowed, so the loop can end only through this check or through an
                // exception thrown by a cleanup action.
                while (!((Set) this.target).isEmpty()) {
                    try {
                        final CleanupReference cleanupReference = (CleanupReference) referenceQueue.remove();
                        Set<?> set = cleanupReference.references;
                        // remove returns true only for the call that actually took the reference
                        // out of its set, so each cleanup action runs at most once per insertion.
                        // clear() detaches the referent before the action runs.
                        if (set.remove(cleanupReference)) {
                            cleanupReference.clear();

                            cleanupReference.cleanup.run();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                break;
            }
            case 6: {
                // Type 6: runs the callable and completes the task with its result. A
                // ValidationException is passed on unchanged, and any other Exception is wrapped
                // in a ValidationException with a fixed message, so checked and runtime failures
                // always reach the task as that type.
                Callable callable = (Callable) this.payload;
                TaskCompleter taskCompleter = (TaskCompleter) this.target;
                Object result;
                try {
                    result = callable.call();
                } catch (ValidationException e) {
                    taskCompleter.task.fail(e);
                    return;
                } catch (Exception e) {
                    ValidationException e2 = new ValidationException("Internal error has occurred when executing ML Kit tasks", e);
                    taskCompleter.task.fail(e2);
                    return;
                }
                taskCompleter.complete(result);
                break;
            }
            case 7: {
                // Type 7: drops one reference to the detector holder. A decremented count below
                // zero means it was already zero or less, and it throws before anything is freed.
                DetectorHolder holder = (DetectorHolder) payload;
                TaskCompleter taskCompleter7 = (TaskCompleter) target;
                int count = holder.refCount.decrementAndGet();
                if (count < 0) {
                    throw new IllegalStateException();
                }
                // Only the call that brings the count to exactly zero does the close work. Under
                // the holder's lock it releases the closer, sets the static released flag, and
                // submits an ActionTask to the background executor. That task carries the close
                // event code, the session key, and a settings record built from the thick or thin
                // build type and the converted options.
                if (count == 0) {
                    synchronized (holder) {
                        holder.closer.release();
                        DetectorHolder.released = true;
                        final PickerStateHolder holder1 = new PickerStateHolder();
                        final BuildingType buildingType = holder.thick ? BuildingType.TYPE_THICK : BuildingType.TYPE_THIN;
                        final ClientSession clientSession = holder.session;
                        holder1.type = buildingType;
                        final ImageOptions options = new ImageOptions(10);
                        options.options = OptionConverter.convert(holder.options);
                        holder1.settings = new CollectionWrapper(options);
                        BackgroundExecutor.INSTANCE.execute(new ActionTask(clientSession, new TouchTracker(holder1, 0),
                                EventCode.ON_DEVICE_BARCODE_CLOSE, clientSession.getSessionKey(), 3));
                    }
                    // initialized is reset only on the last release, after the lock is left.
                    holder.initialized.set(false);
                }
                // Both static caches are cleared, and the completer finished with null, on every
                // release that does not throw, not just the last one.
                ProtoCache.entries.clear();
                ReflectionCache.entries.clear();
                taskCompleter7.complete(null);
                break;
            }
            case 8: {
                // Type 8: records the current thread as owner of the guard, then runs target. If
                // another thread was already recorded, it throws IllegalStateException before
                // target runs.
                ThreadGuard threadGuard = (ThreadGuard) this.payload;
                AtomicReference atomicReference = (AtomicReference) threadGuard.owner;
                AtomicReference owner = (AtomicReference) threadGuard.owner;
                if ((Thread) atomicReference.getAndSet(Thread.currentThread()) != null) {
                    throw new IllegalStateException();
                }

                Runnable runnable = (Runnable) this.target;
                try {
                    runnable.run();
                } catch (Throwable e) {
                    // On failure the owner is cleared and the guard released before rethrowing. An
                    // exception from that cleanup is attached as suppressed, so the original
                    // exception is the one that propagates.
                    try {
                        owner.set(null);
                        threadGuard.release();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                // On normal completion the same cleanup runs in the same order: the owner is
                // cleared first, then the guard is released.
                owner.set(null);
                threadGuard.release();
                break;
            }
            // Type 9: resumes the continuation in payload with the callback task directly on this
            // thread, through resumeUndispatched.
            case 9:
                ((PendingContinuation) this.payload).resumeUndispatched((CallbackTask) this.target);
                break;
            // Type 10: reports to the job service that the job whose parameters are in target has
            // finished. The false argument asks for no reschedule.
            case 10: {
                int i = JobInfoSchedulerService.e;
                ((JobInfoSchedulerService) this.payload).jobFinished((JobParameters) this.target, false);
                break;
            }
            case 11: {
                // Type 11: runs payload, then keeps polling the dispatch queue in target and
                // running each task through this same instance. A throwable from any task goes to
                // the default coroutine handler, so one failing task does not stop the rest. An
                // empty poll ends the run.
                int i11 = 0;
                DispatchQueue queue;
                TaskDispatcher dispatcher;
                while (true) {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable throwable) {
                        CoroutineBuilders.handleException(CoroutineContexts.defaultHandler, throwable);
                    }
                    queue = (DispatchQueue) this.target;
                    Runnable runnable11 = queue.poll();
                    if (runnable11 == null) {
                        return;
                    }
                    this.payload = runnable11;
                    // after 16 tasks in a row, hand the rest back to the dispatcher if it wants it
                    if (++i11 < 16) {
                        continue;
                    }
                    // The counter is never reset, so once it reaches 16 the dispatcher is
                    // consulted after every further task. The loop keeps going while
                    // isProcessing() is false. Example: starting with task A and 20 tasks queued,
                    // A and 15 polled tasks run; the 16th poll makes the count 16, and if the
                    // dispatcher reports true the loop breaks with that task already stored in
                    // payload.
                    dispatcher = queue.dispatcher;
                    if (dispatcher.isProcessing()) {
                        break;
                    }
                }
                // Resubmitting this instance lets the next run start from the task already polled
                // into payload, so that task is not lost. The remaining tasks stay in the queue.
                dispatcher.dispatchTask(queue, this);
                return;
            }
            case 12: {
                // Type 12: applies a connection result to the client keyed by the holder, and does
                // nothing if the manager no longer has a record for that key. Status code 0 counts
                // as success; any other result is delivered to the record as a failure.
                ConnectionHolder holder2 = (ConnectionHolder) this.target;
                ApiManager apiManager = (ApiManager) holder2.manager;
                ApiKey key = (ApiKey) holder2.key;
                ClientRecord clientRecord = (ClientRecord) apiManager.clients.get(key);
                if (clientRecord != null) {
                    ResolutionInfo resolutionInfo = (ResolutionInfo) this.payload;
                    boolean success = resolutionInfo.statusCode == 0 ? true : false;
                    if (success) {
                        holder2.connected = true;
                        ApiClient client = (ApiClient) holder2.client;
                        // A ready client is configured with the holder's stored accessor and
                        // scopes, but only once an accessor has been stored. A client that is not
                        // ready is configured with no accessor and its own scopes.
                        if (client.isReady()) {
                            if (holder2.connected) {
                                AccountAccessor accountAccessor = holder2.accountAccessor;
                                if (accountAccessor != null) {
                                    client.configure(accountAccessor, (Set) holder2.scopes);
                                }
                            }
                        } else {
                            // If configuring throws SecurityException, the client is disconnected
                            // and a new ResolutionInfo with status 10 is delivered to the record
                            // as a failure.
                            try {
                                client.configure(null, client.getScopes());
                            } catch (SecurityException e3) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e3);
                                client.disconnect();
                                ResolutionInfo resolutionInfo4 = new ResolutionInfo(10);
                                clientRecord.deliverFailure(resolutionInfo4, null);
                            }
                        }
                    } else {
                        clientRecord.deliverFailure(resolutionInfo, null);
                    }
                }
                break;
            }
            case 13: {
                // Type 13: finishes a sign-in round. The coordinator's own result and the
                // response's result must both have status 0. A failure at either level goes to the
                // connection holder's onFailure with that level's result.
                SignInCoordinator signInCoordinator = (SignInCoordinator) this.payload;
                ResolutionInfo resolutionInfo13 = signInCoordinator.result;
                boolean success13 = true;
                if (!(resolutionInfo13.statusCode == 0)) {
                    success13 = false;
                }
                SignInCallback signInCallback = (SignInCallback) this.target;
                if (success13) {
                    BinderRequest signInResponse = signInCoordinator.response;
                    Checks.ensureNonNull(signInResponse);
                    ResolutionInfo resolutionInfo13_1 = signInResponse.result;
                    if (resolutionInfo13_1.statusCode == 0) {
                        ConnectionHolder holder = signInCallback.holder;
                        IBinder binder22 = signInResponse.binder;
                        AccountAccessor accountAccessor22 = null;
                        // A non-null binder becomes an AccountAccessor. The local interface is
                        // used when queryLocalInterface finds one in this process; otherwise a
                        // proxy wrapping the binder is created.
                        if (binder22 != null) {
                            int i22 = SignInCodes.version;
                            IInterface queryLocalInterface = binder22.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (queryLocalInterface instanceof AccountAccessor) {
                                accountAccessor22 = (AccountAccessor) queryLocalInterface;
                            } else {
                                accountAccessor22 = new AccountAccessorProxy(binder22, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                            }
                        }
                        holder.getClass();
                        Set set = signInCallback.scopes;
                        // Both an accessor and the scope set are required. If either is missing,
                        // the case is logged through Log.wtf and reported as a failure with status
                        // 4. Otherwise both are stored on the holder and passed to its client at
                        // once if it is already connected.
                        if ((accountAccessor22 == null) || (set == null)) {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            holder.onFailure(new ResolutionInfo(4));
                        } else {
                            holder.accountAccessor = accountAccessor22;
                            holder.scopes = set;
                            if (holder.connected) {
                                ((ApiClient) holder.client).configure(accountAccessor22, set);
                            }
                        }
                    } else {
                        ConnectionHolder connectionHolder = signInCallback.holder;
                        String resolutionInfo20String = String.valueOf(resolutionInfo13_1);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(resolutionInfo20String), exception);
                        connectionHolder.onFailure(resolutionInfo13_1);
                    }
                } else {
                    ConnectionHolder connectionHolder2 = signInCallback.holder;
                    connectionHolder2.onFailure(resolutionInfo13);
                }
                // The sign-in client is disconnected on every path that reaches here, whether
                // sign-in succeeded or failed.
                signInCallback.client.disconnect();
                break;
            }
            case 14: {
                // Type 14: applies a computed list only if the state's version still equals the
                // version stored in the update. A mismatched update is dropped without any
                // callback. On a match, the list is published as an unmodifiable view, the current
                // value is passed to the callback in payload, and the update's runnable is
                // dispatched.
                final PendingUpdate pendingUpdate = (PendingUpdate) this.target;
                int version = ((ListState) pendingUpdate.state).version;
                if (version == pendingUpdate.version) {
                    ((ListState) pendingUpdate.state).itemList = pendingUpdate.items;
                    ((ListState) pendingUpdate.state).items = Collections.unmodifiableList(((ListState) pendingUpdate.state).itemList);
                    ResultCallback valueResultCallback = (ResultCallback) payload;
                    valueResultCallback.onResult((NonNullValue) ((ListState) pendingUpdate.state).value);
                    ((ListState) pendingUpdate.state).dispatch((Runnable) pendingUpdate.callback);
                }
                break;
            }
            case 15: {
                // Type 15: stores the supplier in target as the holder's value, and only when the
                // value is still EMPTY; otherwise it fails fast. The pending handler is swapped
                // out and the value stored under the holder's lock, and the handler is called
                // after the lock is released.
                ProviderHolder providerHolder = (ProviderHolder) this.payload;
                ValueSupplier initializer = (ValueSupplier) this.target;
                if (providerHolder.value != ProviderState.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                PendingHandler pendingHandler;
                synchronized (providerHolder) {
                    pendingHandler = providerHolder.provider;
                    providerHolder.provider = null;
                    providerHolder.value = initializer;
                }
                pendingHandler.handle(initializer);
                break;
            }
            case 16: {
                // Type 16: while values is null, the supplier is queued in pending. Once values
                // exists, get() is called at once and its result added. Both branches run under
                // the lock on pendingValues, including the call to get().
                PendingValues pendingValues = (PendingValues) this.payload;
                ValueSupplier initializer16 = (ValueSupplier) this.target;
                synchronized (pendingValues) {
                    if (pendingValues.values == null) {
                        pendingValues.pending.add(initializer16);
                    } else {
                        pendingValues.values.add(initializer16.get());
                    }
                }
                break;
            }
            case 17:
                // Types 17 to 19 forward the finished task in payload to the complete, failure or
                // success listener held by target.
                dispatchComplete();
                break;
            case 18:
                dispatchFailure();
                break;
            case 19:
                dispatchResult();
                break;
            case 20: {
                // Type 20: a continuation step. The adapter in the holder's subject turns the
                // finished task's result into the next task. A TaskException fails the holder with
                // its cause when that cause is an Exception, and with itself otherwise. A
                // cancellation marks the holder cancelled, and any other exception fails it.
                TaskHolder taskHolder = (TaskHolder) this.target;
                PendingTask nextTask;
                try {
                    nextTask = ((MultiAdapter) taskHolder.subject).createResult(((PendingTask) payload).getResult());
                } catch (TaskException e) {
                    if (e.getCause() instanceof Exception) {
                        taskHolder.setException((Exception) e.getCause());
                        return;
                    }
                    taskHolder.setException(e);
                    return;
                } catch (CancellationException e) {
                    taskHolder.setCancelled();
                    return;
                } catch (Exception e) {
                    taskHolder.setException(e);
                    return;
                }
                // The holder is registered on the immediate executor as the next task's success,
                // failure and canceled listener, so it hears whichever way that task ends. The
                // canceled entry goes straight into the listener queue, so flushIfComplete is
                // called to notify at once if the next task has already finished.
                Executor2 executor = TaskDefaults.immediateExecutor;
                nextTask.addOnSuccessListener(executor, taskHolder);
                nextTask.addOnFailureListener(executor, taskHolder);
                TaskHolder canceledHolder = new TaskHolder(executor, (CanceledListener) taskHolder);
                nextTask.listenerQueue.add(canceledHolder);
                nextTask.flushIfComplete();
                break;
            }
            case 21: {
                // Type 21: the typeface target is read from the inner payload of the tagged
                // callback. When it is non-null, the typeface in target is applied to it;
                // otherwise the typeface is dropped.
                TypefaceTarget targetReference = (TypefaceTarget) ((TaggedCallback) this.payload).payload;
                if (targetReference != null) {
                    targetReference.setTypeface((Typeface) this.target);
                }
                break;
            }
            // Every type value with no case above passes target to the ResultListener held in
            // payload.
            default:
                ((ResultListener) payload).onResult(target);
                break;
        }
    }

    @Override
    public String toString() {
        // Only type 0 gets a custom description, made of the class's simple name and the callback
        // in target; every other type uses Object's default.
        switch (type) {
            case 0:
                return TaskRunnable.class.getSimpleName() + "," +
                        ((FutureCallback2) target);
            default:
                return super.toString();
        }
    }
}

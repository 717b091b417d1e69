/*
 * Wraps one native dynamic-entity data source handle and exposes its loading, connection,
 * observation and purge operations as thin calls. Each call passes the handle to a static native
 * method and wraps any returned handle or integer code in a Java type. Eleven event kinds share
 * one pattern: a setter drops any earlier registration, keeps the listener in a weak reference,
 * lazily creates one weak global reference helper for this object and stores the native callback
 * handle it gets back. A matching public on-method wraps the native argument and forwards it to
 * the listener. dispose unregisters every callback, then frees the helper, then frees the native
 * object, exactly once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native DynamicEntityDataSource handle.
 */
public class CoreDynamicEntityDataSource implements Closeable, CoreInstanceId, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native handle owned by this wrapper. Zero means there is no native object, either because
     * none was supplied or because dispose has already freed it.
     */
    protected long mHandle;

    /**
     * Native helper built from this object by the first callback registration and shared by all
     * callbacks. Each native set call receives it, and dispose releases it only after every
     * callback is unregistered.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Set by the first dispose call, so later close, dispose or finalize calls do nothing.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns null for a zero handle. Otherwise it adopts the handle into a plain wrapper without
     * checking its object type; createFromHandle is the variant that reads the type first.
     */
    public static CoreDynamicEntityDataSource createCoreDynamicEntityDataSourceFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDynamicEntityDataSource instance = new CoreDynamicEntityDataSource();
        // The no-argument constructor has already created a fresh native object. That handle is
        // destroyed here before the supplied one replaces it; otherwise that native object would
        // be left with no owner.
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Adopts the given handle without creating a native object, so there is no extra native
     * allocation to undo, unlike the factory above.
     */
    protected CoreDynamicEntityDataSource(long handle) {
        mHandle = handle;
    }

    /**
     * Reads the native object type before wrapping. A handle of the stream-service type goes to
     * that type's factory, and every other type gets a plain wrapper. A zero handle yields null
     * with no native call.
     */
    public static CoreDynamicEntityDataSource createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDynamicEntityDataSourceType type = CoreDynamicEntityDataSourceType.fromValue(nativeGetObjectType(handle));
        switch (type) {
            case ARCGISSTREAMSERVICE:
                return CoreArcGISStreamService.createCoreArcGISStreamServiceFromHandle(handle);
            default:
                return createCoreDynamicEntityDataSourceFromHandle(handle);
        }
    }

    public CoreDynamicEntityDataSourceType getObjectType() {
        return CoreDynamicEntityDataSourceType.fromValue(nativeGetObjectType(getHandle()));
    }

    /**
     * Creates a new native data source and takes ownership of its handle; dispose is the matching
     * release.
     */
    public CoreDynamicEntityDataSource() {
        mHandle = nativeCreate();
    }

    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    public void load() {
        nativeLoad(getHandle());
    }

    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    public CoreError getLoadError() {
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    /**
     * The native status arrives as an int and is mapped to the enum through fromValue.
     */
    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    /**
     * Native registration handle for the done-loading callback; zero means none is registered. The
     * same handle and listener pair repeats for each event kind below.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly so this wrapper doesn't keep the listener alive. The caller must keep its own
     * strong reference, or events stop reaching the listener once it is collected.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Unregisters any earlier listener first, so at most one done-loading callback is active.
        // Passing null simply clears it.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // Created only on the first registration of any callback and reused afterwards, so all
            // eleven callbacks share one helper.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            // The returned registration handle is stored so that disposeDoneLoadingCallback, and
            // through it dispose, can release this registration later.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Releases the native registration and drops the listener. A zero handle means nothing is
     * registered, so repeated calls are no-ops. This must run while mHandle is still valid,
     * because the owner handle is passed to native code.
     */
    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyDynamicEntityDataSourceDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Delivers the done-loading event by wrapping the native error handle and passing it to the
     * listener. If no listener was set, it was cleared, or it has been collected, the event is
     * dropped.
     */
    public void onDoneLoading(long error) {
        // Reads the weak reference once into a local, so the listener can't be collected between
        // the null check and the call.
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        disposeLoadStatusChangedCallback();
        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyDynamicEntityDataSourceLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Same delivery as onDoneLoading, except the argument is an int status code converted with
     * CoreLoadStatus.fromValue before it reaches the listener.
     */
    public void onLoadStatusChanged(int status) {
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        disposeRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyDynamicEntityDataSourceRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * The request handle is wrapped through CoreRequest.createFromHandle before it is forwarded; a
     * missing or collected listener means the request is dropped.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * A null geometry or attribute dictionary is sent to native code as handle 0 instead of
     * failing in Java.
     */
    public void addObservation(CoreGeometry geometry, CoreDictionary attributes) {
        nativeAddObservation(getHandle(), (geometry != null ? geometry.getHandle() : 0), (attributes != null ? attributes.getHandle() : 0));
    }

    /**
     * Connect, delete, disconnect and purge-all each return the native task handle wrapped in
     * CoreTask; the outcome is read from that task.
     */
    public CoreTask connectAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeConnectAsync(getHandle()));
    }

    /**
     * The entity id is passed to native code unchanged, with no check in Java.
     */
    public CoreTask deleteEntityAsync(String entityId) {
        return CoreTask.createCoreTaskFromHandle(nativeDeleteEntityAsync(getHandle(), entityId));
    }

    public CoreTask disconnectAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeDisconnectAsync(getHandle()));
    }

    public CoreTask purgeAllAsync() {
        return CoreTask.createCoreTaskFromHandle(nativePurgeAllAsync(getHandle()));
    }

    public CoreError getConnectionError() {
        return CoreError.createCoreErrorFromHandle(nativeGetConnectionError(getHandle()));
    }

    public CoreConnectionStatus getConnectionStatus() {
        return CoreConnectionStatus.fromValue(nativeGetConnectionStatus(getHandle()));
    }

    public int getMaximumReconnectionAttempts() {
        return nativeGetMaximumReconnectionAttempts(getHandle());
    }

    /**
     * No range check is made in Java; the value goes straight to native code.
     */
    public void setMaximumReconnectionAttempts(int value) {
        nativeSetMaximumReconnectionAttempts(getHandle(), value);
    }

    public CoreDynamicEntityDataSourcePurgeOptions getPurgeOptions() {
        return CoreDynamicEntityDataSourcePurgeOptions.createCoreDynamicEntityDataSourcePurgeOptionsFromHandle(nativeGetPurgeOptions(getHandle()));
    }

    public double getReconnectionInterval() {
        return nativeGetReconnectionInterval(getHandle());
    }

    /**
     * The interval is passed through unchanged, with no check in Java.
     */
    public void setReconnectionInterval(double value) {
        nativeSetReconnectionInterval(getHandle(), value);
    }

    /**
     * status must be non-null because its int value is read before the native call. The Throwable
     * is passed on as a Java object, not converted to a CoreError.
     */
    public void setConnectionStatusAndError(CoreConnectionStatus status, int statusCode, Throwable error) {
        nativeSetConnectionStatusAndError(getHandle(), status.getValue(), statusCode, error);
    }

    /**
     * Same as setConnectionStatusAndError, but takes a reconnect flag in place of a numeric status
     * code.
     */
    public void setConnectionStatusAndErrorWithReconnect(CoreConnectionStatus status, Throwable error, boolean reconnect) {
        nativeSetConnectionStatusAndErrorWithReconnect(getHandle(), status.getValue(), error, reconnect);
    }

    /**
     * A null info is sent as handle 0, and error is passed to native code as an untyped object.
     */
    public void setLoadInfoAndError(CoreDynamicEntityDataSourceInfo info, Object error) {
        nativeSetLoadInfoAndError(getHandle(), (info != null ? info.getHandle() : 0), error);
    }

    /**
     * Connection-status events use the same registration pattern; the listener receives the status
     * converted from its native int.
     */
    private long mConnectionStatusChangedEventCallbackHandle;
    private WeakReference<CoreConnectionStatusChangedCallbackListener> mConnectionStatusChangedEventCallbackListener;

    public void setConnectionStatusChangedEventCallback(CoreConnectionStatusChangedCallbackListener listener) {
        disposeConnectionStatusChangedEventCallback();
        if (listener != null) {
            mConnectionStatusChangedEventCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mConnectionStatusChangedEventCallbackHandle = nativeSetConnectionStatusChangedEventCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeConnectionStatusChangedEventCallback() {
        if (mConnectionStatusChangedEventCallbackHandle != 0) {
            nativeDestroyDynamicEntityDataSourceConnectionStatusChangedEventCallback(getHandle(), mConnectionStatusChangedEventCallbackHandle);
            mConnectionStatusChangedEventCallbackHandle = 0;
            mConnectionStatusChangedEventCallbackListener = null;
        }
    }

    public void onConnectionStatusChangedEvent(int status) {
        CoreConnectionStatusChangedCallbackListener listener = mConnectionStatusChangedEventCallbackListener != null ? mConnectionStatusChangedEventCallbackListener.get() : null;
        if (listener != null) {
            listener.connectionStatusChanged(CoreConnectionStatus.fromValue(status));
        }
    }

    /**
     * Connection requests carry no argument, so onConnectionRequestedEvent calls the listener
     * directly.
     */
    private long mConnectionRequestedEventCallbackHandle;
    private WeakReference<CoreConnectionRequestedCallbackListener> mConnectionRequestedEventCallbackListener;

    public void setConnectionRequestedEventCallback(CoreConnectionRequestedCallbackListener listener) {
        disposeConnectionRequestedEventCallback();
        if (listener != null) {
            mConnectionRequestedEventCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mConnectionRequestedEventCallbackHandle = nativeSetConnectionRequestedEventCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeConnectionRequestedEventCallback() {
        if (mConnectionRequestedEventCallbackHandle != 0) {
            nativeDestroyDynamicEntityDataSourceConnectionRequestedEventCallback(getHandle(), mConnectionRequestedEventCallbackHandle);
            mConnectionRequestedEventCallbackHandle = 0;
            mConnectionRequestedEventCallbackListener = null;
        }
    }

    public void onConnectionRequestedEvent() {
        CoreConnectionRequestedCallbackListener listener = mConnectionRequestedEventCallbackListener != null ? mConnectionRequestedEventCallbackListener.get() : null;
        if (listener != null) {
            listener.connectionRequested();
        }
    }

    /**
     * Disconnection requests also carry no argument and are delivered the same way as connection
     * requests.
     */
    private long mDisconnectionRequestedEventCallbackHandle;
    private WeakReference<CoreDisconnectionRequestedCallbackListener> mDisconnectionRequestedEventCallbackListener;

    public void setDisconnectionRequestedEventCallback(CoreDisconnectionRequestedCallbackListener listener) {
        disposeDisconnectionRequestedEventCallback();
        if (listener != null) {
            mDisconnectionRequestedEventCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDisconnectionRequestedEventCallbackHandle = nativeSetDisconnectionRequestedEventCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDisconnectionRequestedEventCallback() {
        if (mDisconnectionRequestedEventCallbackHandle != 0) {
            nativeDestroyDynamicEntityDataSourceDisconnectionRequestedEventCallback(getHandle(), mDisconnectionRequestedEventCallbackHandle);
            mDisconnectionRequestedEventCallbackHandle = 0;
            mDisconnectionRequestedEventCallbackListener = null;
        }
    }

    public void onDisconnectionRequestedEvent() {
        CoreDisconnectionRequestedCallbackListener listener = mDisconnectionRequestedEventCallbackListener != null ? mDisconnectionRequestedEventCallbackListener.get() : null;
        if (listener != null) {
            listener.disconnectionRequested();
        }
    }

    private long mDynamicEntityObservationPurgedEventCallbackHandle;
    private WeakReference<CoreDynamicEntityObservationPurgedCallbackListener> mDynamicEntityObservationPurgedEventCallbackListener;

    public void setDynamicEntityObservationPurgedEventCallback(CoreDynamicEntityObservationPurgedCallbackListener listener) {
        disposeDynamicEntityObservationPurgedEventCallback();
        if (listener != null) {
            mDynamicEntityObservationPurgedEventCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDynamicEntityObservationPurgedEventCallbackHandle = nativeSetDynamicEntityObservationPurgedEventCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDynamicEntityObservationPurgedEventCallback() {
        if (mDynamicEntityObservationPurgedEventCallbackHandle != 0) {
            nativeDestroyDynamicEntityDataSourceDynamicEntityObservationPurgedEventCallback(getHandle(), mDynamicEntityObservationPurgedEventCallbackHandle);
            mDynamicEntityObservationPurgedEventCallbackHandle = 0;
            mDynamicEntityObservationPurgedEventCallbackListener = null;
        }
    }

    /**
     * Both observation events wrap the native info handle as CoreDynamicEntityObservationInfo,
     * while the entity events below use CoreDynamicEntityInfo.
     */
    public void onDynamicEntityObservationPurgedEvent(long info) {
        CoreDynamicEntityObservationPurgedCallbackListener listener = mDynamicEntityObservationPurgedEventCallbackListener != null ? mDynamicEntityObservationPurgedEventCallbackListener.get() : null;
        if (listener != null) {
            listener.dynamicEntityObservationPurged(CoreDynamicEntityObservationInfo.createCoreDynamicEntityObservationInfoFromHandle(info));
        }
    }

    private long mDynamicEntityObservationReceivedEventCallbackHandle;
    private WeakReference<CoreDynamicEntityObservationReceivedCallbackListener> mDynamicEntityObservationReceivedEventCallbackListener;

    public void setDynamicEntityObservationReceivedEventCallback(CoreDynamicEntityObservationReceivedCallbackListener listener) {
        disposeDynamicEntityObservationReceivedEventCallback();
        if (listener != null) {
            mDynamicEntityObservationReceivedEventCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDynamicEntityObservationReceivedEventCallbackHandle = nativeSetDynamicEntityObservationReceivedEventCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDynamicEntityObservationReceivedEventCallback() {
        if (mDynamicEntityObservationReceivedEventCallbackHandle != 0) {
            nativeDestroyDynamicEntityDataSourceDynamicEntityObservationReceivedEventCallback(getHandle(), mDynamicEntityObservationReceivedEventCallbackHandle);
            mDynamicEntityObservationReceivedEventCallbackHandle = 0;
            mDynamicEntityObservationReceivedEventCallbackListener = null;
        }
    }

    public void onDynamicEntityObservationReceivedEvent(long info) {
        CoreDynamicEntityObservationReceivedCallbackListener listener = mDynamicEntityObservationReceivedEventCallbackListener != null ? mDynamicEntityObservationReceivedEventCallbackListener.get() : null;
        if (listener != null) {
            listener.dynamicEntityObservationReceived(CoreDynamicEntityObservationInfo.createCoreDynamicEntityObservationInfoFromHandle(info));
        }
    }

    private long mDynamicEntityPurgedEventCallbackHandle;
    private WeakReference<CoreDynamicEntityPurgedCallbackListener> mDynamicEntityPurgedEventCallbackListener;

    public void setDynamicEntityPurgedEventCallback(CoreDynamicEntityPurgedCallbackListener listener) {
        disposeDynamicEntityPurgedEventCallback();
        if (listener != null) {
            mDynamicEntityPurgedEventCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDynamicEntityPurgedEventCallbackHandle = nativeSetDynamicEntityPurgedEventCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDynamicEntityPurgedEventCallback() {
        if (mDynamicEntityPurgedEventCallbackHandle != 0) {
            nativeDestroyDynamicEntityDataSourceDynamicEntityPurgedEventCallback(getHandle(), mDynamicEntityPurgedEventCallbackHandle);
            mDynamicEntityPurgedEventCallbackHandle = 0;
            mDynamicEntityPurgedEventCallbackListener = null;
        }
    }

    /**
     * Entity-level purge: the handle is wrapped as CoreDynamicEntityInfo, not as observation info.
     */
    public void onDynamicEntityPurgedEvent(long info) {
        CoreDynamicEntityPurgedCallbackListener listener = mDynamicEntityPurgedEventCallbackListener != null ? mDynamicEntityPurgedEventCallbackListener.get() : null;
        if (listener != null) {
            listener.dynamicEntityPurged(CoreDynamicEntityInfo.createCoreDynamicEntityInfoFromHandle(info));
        }
    }

    private long mDynamicEntityReceivedEventCallbackHandle;
    private WeakReference<CoreDynamicEntityReceivedCallbackListener> mDynamicEntityReceivedEventCallbackListener;

    public void setDynamicEntityReceivedEventCallback(CoreDynamicEntityReceivedCallbackListener listener) {
        disposeDynamicEntityReceivedEventCallback();
        if (listener != null) {
            mDynamicEntityReceivedEventCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDynamicEntityReceivedEventCallbackHandle = nativeSetDynamicEntityReceivedEventCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDynamicEntityReceivedEventCallback() {
        if (mDynamicEntityReceivedEventCallbackHandle != 0) {
            nativeDestroyDynamicEntityDataSourceDynamicEntityReceivedEventCallback(getHandle(), mDynamicEntityReceivedEventCallbackHandle);
            mDynamicEntityReceivedEventCallbackHandle = 0;
            mDynamicEntityReceivedEventCallbackListener = null;
        }
    }

    public void onDynamicEntityReceivedEvent(long info) {
        CoreDynamicEntityReceivedCallbackListener listener = mDynamicEntityReceivedEventCallbackListener != null ? mDynamicEntityReceivedEventCallbackListener.get() : null;
        if (listener != null) {
            listener.dynamicEntityReceived(CoreDynamicEntityInfo.createCoreDynamicEntityInfoFromHandle(info));
        }
    }

    /**
     * Load requests carry no argument and are delivered like connection requests.
     */
    private long mLoadRequestedEventCallbackHandle;
    private WeakReference<CoreLoadRequestedCallbackListener> mLoadRequestedEventCallbackListener;

    public void setLoadRequestedEventCallback(CoreLoadRequestedCallbackListener listener) {
        disposeLoadRequestedEventCallback();
        if (listener != null) {
            mLoadRequestedEventCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mLoadRequestedEventCallbackHandle = nativeSetLoadRequestedEventCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeLoadRequestedEventCallback() {
        if (mLoadRequestedEventCallbackHandle != 0) {
            nativeDestroyDynamicEntityDataSourceLoadRequestedEventCallback(getHandle(), mLoadRequestedEventCallbackHandle);
            mLoadRequestedEventCallbackHandle = 0;
            mLoadRequestedEventCallbackListener = null;
        }
    }

    public void onLoadRequestedEvent() {
        CoreLoadRequestedCallbackListener listener = mLoadRequestedEventCallbackListener != null ? mLoadRequestedEventCallbackListener.get() : null;
        if (listener != null) {
            listener.loadRequested();
        }
    }

    /**
     * Cached instance id, volatile so a value stored by one thread is seen by others; it stays
     * null until first requested.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // Fetched from native code on first use and then cached. Two threads racing on the first
        // call may each query native code, and the later write is the one kept.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * Lets the wrapper be used in try-with-resources; it behaves the same as dispose.
     */
    @Override
    public void close() {
        dispose();
    }

    /**
     * Runs only once. compareAndSet sets the flag even when the handle is already zero, so a
     * wrapper holding no native object is never revisited either.
     */
    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // All callback registrations are released first, because each release passes the owner
            // handle, which must still be valid, and because the helper they reference is
            // destroyed next.
            disposeDoneLoadingCallback();
            disposeLoadStatusChangedCallback();
            disposeRequestRequiredCallback();
            disposeConnectionStatusChangedEventCallback();
            disposeConnectionRequestedEventCallback();
            disposeDisconnectionRequestedEventCallback();
            disposeDynamicEntityObservationPurgedEventCallback();
            disposeDynamicEntityObservationReceivedEventCallback();
            disposeDynamicEntityPurgedEventCallback();
            disposeDynamicEntityReceivedEventCallback();
            disposeLoadRequestedEventCallback();
            // Freed only after every registration that received it is gone.
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            // The native object is destroyed last and the field is zeroed, so getHandle returns 0
            // afterwards.
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    /**
     * Runs dispose when the garbage collector finalizes a wrapper that was never closed. After an
     * explicit close this does nothing.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    /**
     * nativeDestroy is the only public native method here. All the others are private, and all but
     * nativeCreate take the owner handle as their first argument.
     */
    public static native void nativeDestroy(long handle);
    private static native long nativeCreate();
    private static native int nativeGetObjectType(long handle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
    /**
     * Each set method returns a registration handle, which the matching destroy method takes back
     * together with the owner handle.
     */
    private static native long nativeSetDoneLoadingCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyDynamicEntityDataSourceDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyDynamicEntityDataSourceLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyDynamicEntityDataSourceRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeAddObservation(long handle, long geometry, long attributes);
    private static native long nativeConnectAsync(long handle);
    private static native long nativeDeleteEntityAsync(long handle, String entityId);
    private static native long nativeDisconnectAsync(long handle);
    private static native long nativePurgeAllAsync(long handle);
    private static native long nativeGetConnectionError(long handle);
    private static native int nativeGetConnectionStatus(long handle);
    private static native int nativeGetMaximumReconnectionAttempts(long handle);
    private static native void nativeSetMaximumReconnectionAttempts(long handle, int value);
    private static native long nativeGetPurgeOptions(long handle);
    private static native double nativeGetReconnectionInterval(long handle);
    private static native void nativeSetReconnectionInterval(long handle, double value);
    private static native void nativeSetConnectionStatusAndError(long handle, int status, int statusCode, Throwable error);
    private static native void nativeSetConnectionStatusAndErrorWithReconnect(long handle, int status, Throwable error, boolean reconnect);
    private static native void nativeSetLoadInfoAndError(long handle, long info, Object error);
    private static native long nativeSetConnectionStatusChangedEventCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyDynamicEntityDataSourceConnectionStatusChangedEventCallback(long handle, long callbackHandle);
    private static native long nativeSetConnectionRequestedEventCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyDynamicEntityDataSourceConnectionRequestedEventCallback(long handle, long callbackHandle);
    private static native long nativeSetDisconnectionRequestedEventCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyDynamicEntityDataSourceDisconnectionRequestedEventCallback(long handle, long callbackHandle);
    private static native long nativeSetDynamicEntityObservationPurgedEventCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyDynamicEntityDataSourceDynamicEntityObservationPurgedEventCallback(long handle, long callbackHandle);
    private static native long nativeSetDynamicEntityObservationReceivedEventCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyDynamicEntityDataSourceDynamicEntityObservationReceivedEventCallback(long handle, long callbackHandle);
    private static native long nativeSetDynamicEntityPurgedEventCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyDynamicEntityDataSourceDynamicEntityPurgedEventCallback(long handle, long callbackHandle);
    private static native long nativeSetDynamicEntityReceivedEventCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyDynamicEntityDataSourceDynamicEntityReceivedEventCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadRequestedEventCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyDynamicEntityDataSourceLoadRequestedEventCallback(long handle, long callbackHandle);
    private static native long nativeGetInstanceId(long handle);
}

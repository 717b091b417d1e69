/*
 * Wraps a native service geodatabase handle, adding loading, instance-id and callback handling to
 * plain getters. The constructors create the native object from a URL or a portal item, with or
 * without a version name, and each takes a session type. Version and edit operations return
 * CoreTask wrappers. Three listener slots (done loading, load status changed and request required)
 * share one weak global reference helper to this wrapper. Each setter unregisters its previous
 * native callback, stores the new listener weakly and registers a new native callback, keeping
 * that callback's handle so it can be removed later. dispose unregisters all callbacks, then
 * destroys the helper, then the native object, in that order.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native service geodatabase handle.
 */
public class CoreServiceGeodatabase implements Closeable, CoreInstanceId, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native object address, set by a constructor or the factory and zeroed by dispose. Every
     * native call passes it.
     */
    protected long mHandle;

    /**
     * Helper handle, created by the first callback setter that receives a non-null listener and
     * shared by all three callback registrations. It is zero before that and after dispose.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Makes the release steps in dispose run at most once across close, dispose and finalize.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreServiceGeodatabase() {
    }

    /**
     * Adopts an existing handle without creating a native object; zero yields null.
     */
    public static CoreServiceGeodatabase createCoreServiceGeodatabaseFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreServiceGeodatabase instance = new CoreServiceGeodatabase();
        instance.mHandle = handle;
        return instance;
    }

    public CoreServiceGeodatabase(String url, CoreFeatureServiceSessionType sessionType) {
        // sessionType.getValue() throws NullPointerException for a null session type before any
        // native object is created.
        mHandle = nativeCreateWithUrlSessionType(url, sessionType.getValue());
    }

    public CoreServiceGeodatabase(String url, String versionName, CoreFeatureServiceSessionType sessionType) {
        mHandle = nativeCreateWithUrlVersionNameSessionType(url, versionName, sessionType.getValue());
    }

    public CoreServiceGeodatabase(CorePortalItem portalItem, CoreFeatureServiceSessionType sessionType) {
        // A null portal item is sent as handle 0.
        mHandle = nativeCreateWithPortalItemSessionType((portalItem != null ? portalItem.getHandle() : 0), sessionType.getValue());
    }

    public CoreServiceGeodatabase(CorePortalItem portalItem, String versionName, CoreFeatureServiceSessionType sessionType) {
        mHandle = nativeCreateWithPortalItemVersionNameSessionType((portalItem != null ? portalItem.getHandle() : 0), versionName, sessionType.getValue());
    }

    public CoreTask applyEditsAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeApplyEditsAsync(getHandle()));
    }

    public CoreTask closeAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeCloseAsync(getHandle()));
    }

    public CoreArrayObservable getConnectedTables() {
        return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetConnectedTables(getHandle()));
    }

    public CoreTask createVersionAsync(CoreServiceVersionParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeCreateVersionAsync(getHandle(), (parameters != null ? parameters.getHandle() : 0)));
    }

    public String getDefaultVersionName() {
        byte[] bytes = nativeGetDefaultVersionName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreTask fetchVersionsAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeFetchVersionsAsync(getHandle()));
    }

    public CorePortalItem getPortalItem() {
        return CorePortalItem.createCorePortalItemFromHandle(nativeGetPortalItem(getHandle()));
    }

    public CoreArcGISFeatureServiceInfo getServiceInfo() {
        return CoreArcGISFeatureServiceInfo.createCoreArcGISFeatureServiceInfoFromHandle(nativeGetServiceInfo(getHandle()));
    }

    public CoreFeatureServiceSessionType getSessionType() {
        return CoreFeatureServiceSessionType.fromValue(nativeGetSessionType(getHandle()));
    }

    public void setSessionType(CoreFeatureServiceSessionType value) {
        nativeSetSessionType(getHandle(), value.getValue());
    }

    public boolean getSupportsBranchVersioning() {
        return nativeGetSupportsBranchVersioning(getHandle());
    }

    public CoreServiceFeatureTable getTable(long layerId) {
        // native code looks up the table for layerId, and the result is wrapped through
        // CoreServiceFeatureTable's factory, so a zero handle comes back as null.
        return CoreServiceFeatureTable.createCoreServiceFeatureTableFromHandle(nativeGetTable(getHandle(), layerId));
    }

    public boolean hasLocalEdits() {
        return nativeHasLocalEdits(getHandle());
    }

    public CoreTask switchVersionAsync(String versionName) {
        // versionName is passed as a Java String; the switch is followed through the returned
        // task.
        return CoreTask.createCoreTaskFromHandle(nativeSwitchVersionAsync(getHandle(), versionName));
    }

    public CoreTask undoLocalEditsAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeUndoLocalEditsAsync(getHandle()));
    }

    public String getUrl() {
        byte[] bytes = nativeGetUrl(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getVersionName() {
        byte[] bytes = nativeGetVersionName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Native registration handle for the done-loading callback. It is non-zero only while a
     * callback is registered and is used to unregister it.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * The listener is held weakly, so the caller must keep its own strong reference. Otherwise
     * notifications are dropped once the listener is collected.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Unregistering first keeps at most one done-loading callback registered, and a call with
        // null simply clears it.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // The helper is created once and then reused by the other two callback setters.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            // The native registration receives the helper, not the listener, and the returned
            // handle is kept for disposeDoneLoadingCallback.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDoneLoadingCallback() {
        // Does nothing when no callback is registered. Otherwise it unregisters in native code
        // before clearing both fields, so it needs a live handle.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyServiceGeodatabaseDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    public void onDoneLoading(long error) {
        // The weak reference is null if no listener was set, and get() returns null once the
        // listener has been collected. In either case the notification is ignored.
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            // The raw error handle is wrapped as a CoreError before the listener receives it.
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        // Follows the same replace-then-register steps as setDoneLoadingCallback, for load status
        // changes.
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
            nativeDestroyServiceGeodatabaseLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    public void onLoadStatusChanged(int status) {
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            // The int status is mapped through CoreLoadStatus.fromValue before the listener sees
            // it.
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        // Same steps again for request-required notifications; all three slots share
        // mWeakGlobalReferenceHelper.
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
            nativeDestroyServiceGeodatabaseRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            // The native request handle is wrapped with CoreRequest.createFromHandle before
            // delivery.
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * Unregisters all three callbacks. dispose calls it while mHandle is still valid, because each
     * unregister call passes the handle.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    @Override
    public void cancelLoad() {
        // load, cancelLoad and retryLoad only forward to native code. Status and errors are read
        // back through getLoadStatus and getLoadError.
        nativeCancelLoad(getHandle());
    }

    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    @Override
    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    @Override
    public CoreError getLoadError() {
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    @Override
    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    /**
     * Cached instance id, declared volatile so a value written by one thread is visible to the
     * others.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // The first call asks native code and boxes the result, and later calls return the cached
        // Long. Two threads racing here may both call native code, and the last write is kept.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // Callbacks go first because unregistering passes the native handle, then the helper,
            // and only then the native object. In any other order, unregistering would pass a
            // released or zero handle.
            disposeCallbacks();
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            // Later calls through getHandle pass 0.
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Releases wrappers that were never closed. After an explicit close, the guard makes
            // this call do nothing.
            dispose();
        } finally {
            super.finalize();
        }
    }

    private static native long nativeCreateWithUrlSessionType(String url, int sessionType);
    private static native long nativeCreateWithUrlVersionNameSessionType(String url, String versionName, int sessionType);
    private static native long nativeCreateWithPortalItemSessionType(long portalItem, int sessionType);
    private static native long nativeCreateWithPortalItemVersionNameSessionType(long portalItem, String versionName, int sessionType);
    /**
     * The only public native method in this class. It takes a raw handle, so it can release one
     * that has no wrapper.
     */
    public static native void nativeDestroy(long handle);
    private static native long nativeApplyEditsAsync(long handle);
    private static native long nativeCloseAsync(long handle);
    private static native long nativeGetConnectedTables(long handle);
    private static native long nativeCreateVersionAsync(long handle, long parameters);
    private static native byte[] nativeGetDefaultVersionName(long handle);
    private static native long nativeFetchVersionsAsync(long handle);
    private static native long nativeGetPortalItem(long handle);
    private static native long nativeGetServiceInfo(long handle);
    private static native int nativeGetSessionType(long handle);
    private static native void nativeSetSessionType(long handle, int value);
    private static native boolean nativeGetSupportsBranchVersioning(long handle);
    private static native long nativeGetTable(long handle, long layerId);
    private static native boolean nativeHasLocalEdits(long handle);
    private static native long nativeSwitchVersionAsync(long handle, String versionName);
    private static native long nativeUndoLocalEditsAsync(long handle);
    private static native byte[] nativeGetUrl(long handle);
    private static native byte[] nativeGetVersionName(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyServiceGeodatabaseDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyServiceGeodatabaseLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyServiceGeodatabaseRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
    private static native long nativeGetInstanceId(long handle);
}

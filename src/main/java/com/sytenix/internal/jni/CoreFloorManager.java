/*
 * Wraps one native floor manager handle: it exposes the sites, facilities and levels as native
 * arrays along with their feature layers, and drives loading through load, retryLoad and
 * cancelLoad. Load completion, status changes and request-needed events arrive at onDoneLoading,
 * onLoadStatusChanged and onRequestRequired, which are registered with native code through one
 * weak global reference helper built from this object, and forward to listeners held only weakly.
 * Each setter replaces any earlier registration for its event. dispose unregisters every callback,
 * frees the helper and then the native handle, once.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native floor manager handle.
 */
public class CoreFloorManager implements Closeable, CoreInstanceId, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native object address, set by the factory and reset to 0 by dispose.
     */
    protected long mHandle;

    /**
     * Helper built from this object on the first non-null listener registration and shared by all
     * three callbacks; 0 until then.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Lets only the first dispose, close or finalize call run the release steps.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreFloorManager() {
    }

    public static CoreFloorManager createCoreFloorManagerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFloorManager instance = new CoreFloorManager();
        instance.mHandle = handle;
        return instance;
    }

    public CoreArray getFacilities() {
        // Each getter wraps the returned handle in a new Java object, so callers get a fresh
        // wrapper on every call.
        return CoreArray.createFromHandle(nativeGetFacilities(getHandle()));
    }

    public CoreLayer getFacilityLayer() {
        return CoreLayer.createFromHandle(nativeGetFacilityLayer(getHandle()));
    }

    public CoreLayer getLevelLayer() {
        return CoreLayer.createFromHandle(nativeGetLevelLayer(getHandle()));
    }

    public CoreArray getLevels() {
        return CoreArray.createFromHandle(nativeGetLevels(getHandle()));
    }

    public CoreLayer getSiteLayer() {
        return CoreLayer.createFromHandle(nativeGetSiteLayer(getHandle()));
    }

    public CoreArray getSites() {
        return CoreArray.createFromHandle(nativeGetSites(getHandle()));
    }

    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            // Fetched from native code once and cached; later calls, even after dispose, return
            // the cached value.
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    /**
     * Native registration token for the done-loading callback; 0 means none is registered, which
     * is what disposeDoneLoadingCallback checks.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly, so a listener the caller does not keep alive elsewhere can be collected, and
     * its events are then dropped in onDoneLoading.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Removing the old registration first keeps at most one native done-loading callback per
        // object; passing null stops here with nothing registered.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // Reuse the helper if another callback already created it, so all three callbacks
            // reach this same object.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDoneLoadingCallback() {
        // The token is the only sign of a live registration; both fields are cleared after native
        // code has been told to drop it.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyFloorManagerDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Receives the done-loading event with a native error handle, which is wrapped before it
     * reaches the listener; nothing happens when no listener is set or it has been collected.
     */
    public void onDoneLoading(long error) {
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    @Override
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        // Same replace-then-register pattern as the done-loading callback, with its own token and
        // listener field.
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
            nativeDestroyFloorManagerLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Converts the raw status int with CoreLoadStatus.fromValue before calling the listener;
     * skipped when the listener is absent or collected.
     */
    public void onLoadStatusChanged(int status) {
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        // Any earlier request-required registration is dropped before the new one is made.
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
            nativeDestroyFloorManagerRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Wraps the native request handle through CoreRequest.createFromHandle, then hands it to the
     * listener if one is still reachable.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * Unregisters all three callbacks; each step does nothing when its token is 0.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    @Override
    public void cancelLoad() {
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

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // Callbacks are removed first because their native unregister calls still need a live
            // handle; then the helper goes, and the native object is destroyed last.
            disposeCallbacks();
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeGetFacilities(long handle);
    private static native long nativeGetFacilityLayer(long handle);
    private static native long nativeGetLevelLayer(long handle);
    private static native long nativeGetLevels(long handle);
    private static native long nativeGetSiteLayer(long handle);
    private static native long nativeGetSites(long handle);
    private static native long nativeGetInstanceId(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyFloorManagerDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyFloorManagerLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyFloorManagerRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}

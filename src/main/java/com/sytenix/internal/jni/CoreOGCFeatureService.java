/*
 * Manages a native OGC feature service through a long handle. load, retryLoad and cancelLoad drive
 * native loading, and the getters read status, error, URL, service info and custom parameters.
 * Three optional callbacks report loading done, load status changes and required requests. Each
 * callback setter removes any earlier registration, holds the listener only through a
 * WeakReference, and registers this object with native code through one shared helper created on
 * first use. The on methods turn raw native values into wrapper types and forward them to a
 * still-reachable listener, and dispose removes the callbacks before the helper and the native
 * object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.lang.ref.WeakReference;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOGCFeatureService implements Closeable, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native service address; it is 0 before adoption and after disposal, and the callback removal
     * calls need it still set.
     */
    protected long mHandle;

    /**
     * Shared by all three callbacks; the first setter creates it, and only dispose destroys it.
     */
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreOGCFeatureService() {
    }

    public static CoreOGCFeatureService createCoreOGCFeatureServiceFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreOGCFeatureService instance = new CoreOGCFeatureService();
        instance.mHandle = handle;
        return instance;
    }

    public CoreOGCFeatureService(String url) {
        mHandle = nativeCreate(url);
    }

    /**
     * Native registration handle for the done-loading callback; 0 means none is registered.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Weak, so registering a listener does not keep it alive; the caller must hold its own
     * reference, or the callback stops firing once the listener is collected.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Clears any earlier registration first, so at most one done-loading callback is
        // registered, and passing null only unregisters.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // The helper is made once and reused, so setting several callbacks shares one helper.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            // disposeDoneLoadingCallback later passes this returned handle back to native code to
            // remove the registration.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDoneLoadingCallback() {
        // Does nothing when no callback is registered, so repeated calls have no effect.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyOGCFeatureServiceDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Receives the error as a raw handle, wraps it with CoreError.createCoreErrorFromHandle and
     * passes it on; if the listener was never set, was cleared or has been collected, the call is
     * dropped.
     */
    public void onDoneLoading(long error) {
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
            nativeDestroyOGCFeatureServiceLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Maps the int status through CoreLoadStatus.fromValue before passing it on, and drops the
     * call the same way as onDoneLoading.
     */
    public void onLoadStatusChanged(int status) {
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    /**
     * Follows the same pattern as the other two setters: unregister, store the listener weakly,
     * share the helper and keep the native callback handle.
     */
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
            nativeDestroyOGCFeatureServiceRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Wraps the raw request handle with CoreRequest.createFromHandle; the call is dropped if no
     * listener is reachable.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    /**
     * Only forwards to native code; nothing on the Java side tracks load state.
     */
    public void load() {
        nativeLoad(getHandle());
    }

    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    public CoreError getLoadError() {
        // Each call wraps the current native error handle in a new CoreError.
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    public String getURL() {
        byte[] bytes = nativeGetURL(getHandle());
        // The native side returns UTF-8 bytes; a null array gives a null URL.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreOGCFeatureServiceInfo getServiceInfo() {
        return CoreOGCFeatureServiceInfo.createCoreOGCFeatureServiceInfoFromHandle(nativeGetServiceInfo(getHandle()));
    }

    public CoreDictionary getCustomParameters() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetCustomParameters(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Each removal runs only if its callback handle is nonzero.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    public void dispose() {
        // The flag is set before the handle test, so one call ends all later ones, even when the
        // handle is 0.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // Callbacks go first because their native removal takes getHandle(), which is zeroed
            // at the end of this block.
            disposeCallbacks();
            // The helper is released after the callbacks that were registered with it and before
            // the native object.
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
            // Exceptions from dispose are not caught here; super.finalize runs regardless.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate(String url);
    /**
     * Returns a callback handle that the matching nativeDestroy callback method takes back
     * together with the service handle.
     */
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyOGCFeatureServiceDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyOGCFeatureServiceLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyOGCFeatureServiceRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
    private static native byte[] nativeGetURL(long handle);
    private static native long nativeGetServiceInfo(long handle);
    private static native long nativeGetCustomParameters(long handle);
}

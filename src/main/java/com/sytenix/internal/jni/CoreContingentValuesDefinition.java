/*
 * Wraps a native contingent values definition that loads asynchronously. Callers drive loading
 * with load, retryLoad and cancelLoad, read the outcome with getLoadStatus and getLoadError, and
 * read field groups as a CoreArray. Three callback kinds (done loading, load status changed,
 * request required) share one pattern. A setter registers a weakly held listener natively and
 * keeps the returned registration handle, and a public on* method forwards each event to that
 * listener. dispose releases every registration and the shared weak global reference helper before
 * it destroys the native handle.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native contingent values definition handle.
 */
public class CoreContingentValuesDefinition implements Closeable, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreContingentValuesDefinition() {
    }

    public static CoreContingentValuesDefinition createCoreContingentValuesDefinitionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreContingentValuesDefinition instance = new CoreContingentValuesDefinition();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Every call queries native code again and wraps the handle it returns.
     */
    public CoreArray getFieldGroups() {
        return CoreArray.createFromHandle(nativeGetFieldGroups(getHandle()));
    }

    /**
     * Registration handle returned by the native setter. 0 means no done-loading callback is
     * registered.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly, so this object does not keep the listener alive. If the caller drops its last
     * reference, events are skipped without notice.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Any earlier registration is removed first, so at most one done-loading listener is
        // active. Passing null only clears it.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // The helper is created lazily from this object and shared by all three callback
            // kinds, so it is made at most once.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            // The native setter receives the helper, not the listener. It returns the registration
            // handle that disposeDoneLoadingCallback later passes back.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDoneLoadingCallback() {
        // Does nothing when nothing is registered. Otherwise it unregisters natively, then clears
        // both the handle and the listener reference.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyContingentValuesDefinitionDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    public void onDoneLoading(long error) {
        // get() returns null once the listener has been collected, and the event is then dropped.
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            // The raw error handle is wrapped in a CoreError before the listener sees it.
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    @Override
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        // Follows the same replace-then-register steps as setDoneLoadingCallback, with its own
        // registration handle and listener.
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
            nativeDestroyContingentValuesDefinitionLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    public void onLoadStatusChanged(int status) {
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            // The int status is converted to a CoreLoadStatus constant through fromValue.
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        // The same pattern applies to request-required events. The three registrations are
        // independent, so setting one leaves the others in place.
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
            nativeDestroyContingentValuesDefinitionRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            // The request handle is wrapped as a CoreRequest for the listener.
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * Releases all three registrations. Each step skips itself when its handle is 0.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    @Override
    public void cancelLoad() {
        // The loading methods only forward the handle to native code. The state they change is
        // read back through getLoadStatus and getLoadError.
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
            // Callbacks are unregistered first, while getHandle still returns the live handle they
            // need. The helper is released next, since the registrations were made with it, and
            // the handle itself goes last.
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
    private static native long nativeGetFieldGroups(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyContingentValuesDefinitionDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyContingentValuesDefinitionLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyContingentValuesDefinitionRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}

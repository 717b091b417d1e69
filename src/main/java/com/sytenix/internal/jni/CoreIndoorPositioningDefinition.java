/*
 * Owns a native indoor positioning definition handle. It exposes its data origin, Bluetooth and
 * Wi-Fi capability flags, table info, service geodatabase URL and an editable configuration, plus
 * a load lifecycle. Three callback slots share one weak global reference helper, created lazily,
 * and hold their listeners weakly; the on* methods wrap native values and pass them on. The
 * instance id is fetched once and cached. dispose unregisters all slots, frees the helper and then
 * destroys the handle, at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native IndoorPositioningDefinition handle.
 */
public class CoreIndoorPositioningDefinition implements Closeable, CoreInstanceId, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Owned native handle; zero means none or already disposed, and every call reads it through
     * getHandle.
     */
    protected long mHandle;

    /**
     * Created on the first callback registration and shared by all three slots; zero before that
     * and after dispose.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Lets only the first of close, dispose or finalize, on any thread, release native state.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreIndoorPositioningDefinition() {
    }

    /**
     * Zero yields null; otherwise the handle is adopted and destroyed on dispose.
     */
    public static CoreIndoorPositioningDefinition createCoreIndoorPositioningDefinitionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreIndoorPositioningDefinition instance = new CoreIndoorPositioningDefinition();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * The load controls forward to native code with the current handle, which is 0 after dispose.
     */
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

    public CoreLoadStatus getLoadStatus() {
        // The native int is converted by CoreLoadStatus.fromValue.
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    /**
     * Registration handle for the done-loading slot; non-zero while registered, zeroed on
     * unregister.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Weak, so the listener must be kept reachable elsewhere or its events are silently dropped.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Removes any earlier registration first, so at most one listener is active and null only
     * unregisters. The helper is created here only if no other slot made it already.
     */
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDoneLoadingCallback() {
        // Calls native code only when a registration exists, then clears both fields so repeats do
        // nothing.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyIndoorPositioningDefinitionDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    public void onDoneLoading(long error) {
        // The error handle is wrapped with createCoreErrorFromHandle; the event is dropped if no
        // listener is set or it was collected.
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    /**
     * Same replace-then-register sequence, with its own registration handle and the shared helper.
     */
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
            nativeDestroyIndoorPositioningDefinitionLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    public void onLoadStatusChanged(int status) {
        // The raw status is converted with CoreLoadStatus.fromValue before delivery; nothing
        // happens if the listener is gone.
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    /**
     * Replaces any earlier request-required listener; null only unregisters.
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
            nativeDestroyIndoorPositioningDefinitionRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    public void onRequestRequired(long request) {
        // The request handle is wrapped with CoreRequest.createFromHandle before delivery.
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    public CoreIndoorsLocationDataSourceConfiguration getConfiguration() {
        return CoreIndoorsLocationDataSourceConfiguration.createCoreIndoorsLocationDataSourceConfigurationFromHandle(nativeGetConfiguration(getHandle()));
    }

    public void setConfiguration(CoreIndoorsLocationDataSourceConfiguration value) {
        // A null configuration is sent as handle 0.
        nativeSetConfiguration(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreIndoorPositioningDataOrigin getDataOrigin() {
        // Any native code outside 0 to 2 makes fromValue throw UnsupportedOperationException.
        return CoreIndoorPositioningDataOrigin.fromValue(nativeGetDataOrigin(getHandle()));
    }

    public boolean isBluetoothCapable() {
        return nativeGetIsBluetoothCapable(getHandle());
    }

    public boolean isWifiCapable() {
        return nativeGetIsWifiCapable(getHandle());
    }

    public CoreIndoorPositioningTableInfo getPositioningTableInfo() {
        return CoreIndoorPositioningTableInfo.createCoreIndoorPositioningTableInfoFromHandle(nativeGetPositioningTableInfo(getHandle()));
    }

    public String getServiceGeodatabaseURL() {
        // A null array maps to a null string; otherwise the bytes are decoded as UTF-8.
        byte[] bytes = nativeGetServiceGeodatabaseURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Volatile, so a value cached on one thread is seen by others; null means it has not been
     * fetched yet.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // Two threads that both see null each call native code and store a result. Once cached,
        // the id is returned even after dispose, when the handle is 0.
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
        // The three slots are unregistered while the handle is still valid, then the helper is
        // freed and the handle destroyed last; a zero handle still sets the flag and skips all of
        // this.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            disposeDoneLoadingCallback();
            disposeLoadStatusChangedCallback();
            disposeRequestRequiredCallback();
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
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyIndoorPositioningDefinitionDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyIndoorPositioningDefinitionLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyIndoorPositioningDefinitionRequestRequiredCallback(long handle, long callbackHandle);
    private static native long nativeGetConfiguration(long handle);
    private static native void nativeSetConfiguration(long handle, long value);
    private static native int nativeGetDataOrigin(long handle);
    private static native boolean nativeGetIsBluetoothCapable(long handle);
    private static native boolean nativeGetIsWifiCapable(long handle);
    private static native long nativeGetPositioningTableInfo(long handle);
    private static native byte[] nativeGetServiceGeodatabaseURL(long handle);
    private static native long nativeGetInstanceId(long handle);
}

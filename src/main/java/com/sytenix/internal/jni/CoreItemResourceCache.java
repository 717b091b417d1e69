/*
 * Wraps a native resource cache opened from a file path. It exposes the cache's path, the local
 * item it holds, and the loadable life cycle: load, retry, cancel, status and error. Three events
 * (done loading, load status changed and request required) can each have one weakly held listener.
 * Every registration hands native code a weak global reference helper for this wrapper, created
 * once and shared by all three. The on methods turn the raw event arguments into wrapper types and
 * forward them to the listener if it is still alive; dispose removes the registrations, then the
 * helper, then the native object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreItemResourceCache implements Closeable, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    /**
     * Created by the first callback registration and reused by the later ones. Freed only in
     * dispose.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Lets the release in dispose run at most once, even from several threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Leaves mHandle at 0 so the factory can fill it in.
     */
    protected CoreItemResourceCache() {
    }

    public static CoreItemResourceCache createCoreItemResourceCacheFromHandle(long handle) {
        // Returns null for handle 0. Otherwise the new wrapper owns the given handle.
        CoreItemResourceCache instance = null;
        if (handle != 0) {
            instance = new CoreItemResourceCache();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreItemResourceCache(String path) {
        mHandle = nativeCreateWithPath(path);
    }

    public CoreLocalItem getItem() {
        // The item handle from native code is wrapped as a CoreLocalItem directly, not dispatched
        // by item type.
        return CoreLocalItem.createCoreLocalItemFromHandle(nativeGetItem(getHandle()));
    }

    public String getPath() {
        byte[] bytes = nativeGetPath(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Native registration token for the done-loading callback. It is 0 when nothing is registered,
     * and it is needed later to unregister.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly: if the caller keeps no other reference, the listener can be collected, and its
     * events are then dropped.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Removing any earlier registration first keeps at most one done-loading listener active.
        // A null listener only clears the old one.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // Creating the helper once lets all three callbacks share it.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDoneLoadingCallback() {
        // No-op when nothing is registered. It uses getHandle, so it must run while the native
        // object is alive, and dispose calls it before nativeDestroy.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyItemResourceCacheDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    public void onDoneLoading(long error) {
        // The listener is read at event time. If it is gone, the error handle is not wrapped and
        // nothing happens.
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        // Follows the same replace-then-register steps as setDoneLoadingCallback.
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
            nativeDestroyItemResourceCacheLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    public void onLoadStatusChanged(int status) {
        // The int status is converted with CoreLoadStatus.fromValue only when a listener is still
        // alive.
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        // Follows the same replace-then-register steps as setDoneLoadingCallback.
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
            nativeDestroyItemResourceCacheRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    public void onRequestRequired(long request) {
        // The request handle goes through CoreRequest.createFromHandle only when a listener is
        // still alive; otherwise it is not wrapped.
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * The loadable methods below pass straight through to native code on the same handle.
     */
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

    /**
     * Removes all three registrations. Each step does nothing when its token is 0.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller, and only when the handle is live, cleans up. The order is
        // callbacks, then helper, then native object, so the callback removals still see a valid
        // handle.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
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
            // Safety net when dispose was never called. If dispose throws, super.finalize still
            // runs in the finally block, and then the exception propagates.
            dispose();
        } finally {
            super.finalize();
        }
    }

    /**
     * Public, unlike the other natives, so a raw handle can be freed without a wrapper.
     */
    public static native void nativeDestroy(long handle);
    private static native long nativeCreateWithPath(String path);
    private static native long nativeGetItem(long handle);
    private static native byte[] nativeGetPath(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyItemResourceCacheDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyItemResourceCacheLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyItemResourceCacheRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}

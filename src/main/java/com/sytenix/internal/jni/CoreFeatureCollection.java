/*
 * Wraps a native feature collection that can be created empty, from an item, from a vector of
 * tables or from JSON. Its item and tables are read and set through the handle, it serializes back
 * to JSON, and it loads through the loadable methods. Three callbacks each keep a callback handle
 * and a weak listener, and all share one weak global reference helper made on first registration.
 * dispose clears the callbacks, then the helper, then the native collection, at most once.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native feature collection handle.
 */
public class CoreFeatureCollection implements Closeable, CoreJSONSerializable, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native collection address; 0 after dispose.
     */
    protected long mHandle;

    /**
     * Shared by all three callbacks; 0 until the first registration.
     */
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Unlike the other factories, this one calls the public no-arg constructor, which allocates a
     * new empty native collection. That collection is destroyed right away so it does not leak,
     * and then the given handle is adopted. A 0 handle returns null before anything is allocated.
     */
    public static CoreFeatureCollection createCoreFeatureCollectionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFeatureCollection instance = new CoreFeatureCollection();
        nativeDestroy(instance.mHandle);
        instance.mHandle = handle;
        return instance;
    }

    public CoreFeatureCollection() {
        // Allocates a new empty native collection. createCoreFeatureCollectionFromHandle relies on
        // this and frees it again.
        mHandle = nativeCreate();
    }

    public CoreFeatureCollection(CoreItem item) {
        // A null item is passed as handle 0.
        mHandle = nativeCreateWithItem((item != null ? item.getHandle() : 0));
    }

    public CoreFeatureCollection(CoreVector tables) {
        // The tables arrive as one CoreVector handle; null becomes 0.
        mHandle = nativeCreateWithTables((tables != null ? tables.getHandle() : 0));
    }

    public CoreItem getItem() {
        return CoreItem.createFromHandle(nativeGetItem(getHandle()));
    }

    public void setItem(CoreItem value) {
        // A null item is passed as handle 0.
        nativeSetItem(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreVector getTables() {
        return CoreVector.createCoreVectorFromHandle(nativeGetTables(getHandle()));
    }

    public static CoreFeatureCollection fromJSON(String json) {
        // Goes through the same factory, so a throwaway empty collection is created and freed here
        // too. A 0 result gives null.
        return CoreFeatureCollection.createCoreFeatureCollectionFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        byte[] bytes = nativeToJSON(getHandle());
        // UTF-8 bytes; null bytes give null.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public CoreDictionary getUnknownJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    private long mDoneLoadingCallbackHandle;
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    @Override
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

    /**
     * Needs a valid handle, so it must run before nativeDestroy in dispose.
     */
    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyFeatureCollectionDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Drops the notification when no listener is alive. The error handle is wrapped via
     * CoreError's factory.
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
            nativeDestroyFeatureCollectionLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Maps the status int with CoreLoadStatus.fromValue.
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
            nativeDestroyFeatureCollectionRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Wraps the request handle via CoreRequest.createFromHandle; nothing happens without a live
     * listener.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * dispose calls this first, while the handle and the helper are still valid.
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

    /**
     * Runs at most once under the atomic flag; a wrapper at handle 0 only sets the flag. The
     * order, callbacks then helper then native collection, keeps every native call on a live
     * handle, and mHandle is zeroed afterwards.
     */
    public void dispose() {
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
            dispose();
        } finally {
            super.finalize();
        }
    }

    /**
     * Public so other code holding a collection handle can free it, as the factory here does.
     */
    public static native void nativeDestroy(long handle);
    private static native long nativeCreate();
    private static native long nativeCreateWithItem(long item);
    private static native long nativeCreateWithTables(long tables);
    private static native long nativeGetItem(long handle);
    private static native void nativeSetItem(long handle, long value);
    private static native long nativeGetTables(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyFeatureCollectionDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyFeatureCollectionLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyFeatureCollectionRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}

/*
 * Wraps one native locator handle, created from a URI or adopted from an existing handle, and
 * forwards geocode, reverse-geocode and suggest requests to native code, each returned as a
 * CoreTask built from the returned handle. Loading is driven through load, retryLoad and
 * cancelLoad, with status and error read back from native code. Three optional listeners for done
 * loading, load status change and request required are held weakly and registered natively through
 * one weak global reference helper created on first use. dispose, also reached through close and
 * finalize, removes callbacks, then the helper, then the native object, at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native locator task handle.
 */
public class CoreLocatorTask implements Closeable, CoreLoadable, CoreAPIKeyResource {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native object handle; 0 means there is no object, either never set or already destroyed.
     */
    protected long mHandle;

    /**
     * Helper handle passed to all three native callback registrations; created by the first setter
     * that needs it and destroyed in dispose.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so the native teardown runs at most once, even when dispose is reached
     * repeatedly or concurrently through close and finalize.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreLocatorTask() {
    }

    /**
     * Returns null for handle 0; otherwise wraps the existing handle without calling nativeCreate.
     */
    public static CoreLocatorTask createCoreLocatorTaskFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLocatorTask instance = new CoreLocatorTask();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Stores whatever handle nativeCreate returns for the given URI.
     */
    public CoreLocatorTask(String uri) {
        mHandle = nativeCreate(uri);
    }

    /**
     * Null searchValues or parameters are sent as handle 0, leaving their treatment to native
     * code.
     */
    public CoreTask geocodeWithSearchValuesAndParameters(CoreDictionary searchValues, CoreGeocodeParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeGeocodeWithSearchValuesAndParameters(getHandle(), (searchValues != null ? searchValues.getHandle() : 0), (parameters != null ? parameters.getHandle() : 0)));
    }

    public CoreTask geocodeWithParameters(String searchText, CoreGeocodeParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeGeocodeWithParameters(getHandle(), searchText, (parameters != null ? parameters.getHandle() : 0)));
    }

    public CoreTask geocodeWithSuggestResultAndParameters(CoreSuggestResult suggestResult, CoreGeocodeParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeGeocodeWithSuggestResultAndParameters(getHandle(), (suggestResult != null ? suggestResult.getHandle() : 0), (parameters != null ? parameters.getHandle() : 0)));
    }

    public CoreLocatorInfo getLocatorInfo() {
        return CoreLocatorInfo.createCoreLocatorInfoFromHandle(nativeGetLocatorInfo(getHandle()));
    }

    /**
     * The URI comes back as UTF-8 bytes; a null array yields null rather than an empty string.
     */
    public String getUri() {
        byte[] bytes = nativeGetUri(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreTask reverseGeocodeWithParameters(CorePoint location, CoreReverseGeocodeParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeReverseGeocodeWithParameters(getHandle(), (location != null ? location.getHandle() : 0), (parameters != null ? parameters.getHandle() : 0)));
    }

    /**
     * A null location is sent as handle 0.
     */
    public CoreTask reverseGeocode(CorePoint location) {
        return CoreTask.createCoreTaskFromHandle(nativeReverseGeocode(getHandle(), (location != null ? location.getHandle() : 0)));
    }

    public CoreTask suggestWithParameters(String searchText, CoreSuggestParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeSuggestWithParameters(getHandle(), searchText, (parameters != null ? parameters.getHandle() : 0)));
    }

    public CoreTask suggest(String searchText) {
        return CoreTask.createCoreTaskFromHandle(nativeSuggest(getHandle(), searchText));
    }

    private long mDoneLoadingCallbackHandle;
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Replaces any earlier listener by destroying its native callback first, and null just
     * unregisters. The listener is only weakly referenced, so the caller must keep it alive.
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

    /**
     * Does nothing when no callback is registered; otherwise destroys the native callback and
     * clears both handle and listener so a later setter starts clean.
     */
    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyLocatorTaskDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Wraps the error handle and forwards it; the event is dropped when no listener is set or it
     * was collected.
     */
    public void onDoneLoading(long error) {
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    /**
     * Same replace-then-register steps as setDoneLoadingCallback, sharing the same helper handle.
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
            nativeDestroyLocatorTaskLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * The status code is converted through CoreLoadStatus.fromValue before the listener sees it.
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
     * Same steps again; all three setters share one helper, which stays until dispose.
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
            nativeDestroyLocatorTaskRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Wraps the request handle through CoreRequest.createFromHandle and forwards it only if the
     * weak listener is still reachable.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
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

    /**
     * Decoded from UTF-8 like getUri; a null byte array gives a null key.
     */
    @Override
    public String getAPIKey() {
        byte[] bytes = nativeGetAPIKey(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public void setAPIKey(String apiKey) {
        nativeSetAPIKey(getHandle(), apiKey);
    }

    /**
     * Each step does nothing for an unregistered callback, so this can run whichever setters were
     * used.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * Lets try-with-resources release the native object through dispose.
     */
    @Override
    public void close() {
        dispose();
    }

    /**
     * Only the first call passes compareAndSet, and nothing is torn down when the handle is 0.
     * Callbacks are removed before the helper and the native object because their destroy calls
     * pass the still-live task handle; mHandle is zeroed afterwards so getHandle reports no
     * object.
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

    /**
     * Releases the native object if the wrapper is collected without dispose; the AtomicBoolean
     * keeps this from repeating an earlier dispose.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate(String uri);
    private static native long nativeGeocodeWithSearchValuesAndParameters(long handle, long searchValues, long parameters);
    private static native long nativeGeocodeWithParameters(long handle, String searchText, long parameters);
    private static native long nativeGeocodeWithSuggestResultAndParameters(long handle, long suggestResult, long parameters);
    private static native long nativeGetLocatorInfo(long handle);
    private static native byte[] nativeGetUri(long handle);
    private static native long nativeReverseGeocodeWithParameters(long handle, long location, long parameters);
    private static native long nativeReverseGeocode(long handle, long location);
    private static native long nativeSuggestWithParameters(long handle, String searchText, long parameters);
    private static native long nativeSuggest(long handle, String searchText);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyLocatorTaskDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyLocatorTaskLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyLocatorTaskRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
    private static native byte[] nativeGetAPIKey(long handle);
    private static native void nativeSetAPIKey(long handle, String apiKey);
}

/*
 * Wraps a native basemap styles service held as a long handle: each Java method passes that handle
 * to a static native method and turns returned handles, ints or UTF-8 byte arrays into wrapper
 * objects, enums or strings. Loading is started, cancelled or retried through load, cancelLoad and
 * retryLoad, and the public on methods forward callback arguments to listeners held by weak
 * references. Registering any listener creates one weak global reference helper for this object,
 * shared by all three callback registrations. Teardown runs once and removes the callbacks, then
 * the helper, then the native object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents the ArcGIS Basemap Styles service.
 */
public class CoreBasemapStylesService implements Closeable, CoreAPIKeyResource, CoreLoadable {
    /**
     * Each callback kind has a native registration handle, nonzero only while registered, and a
     * weak reference to its listener, so the caller must keep the listener reachable or the
     * callback finds no listener.
     */
    private long mDoneLoadingCallbackHandle;
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    /**
     * this method creates a CoreBasemapStylesService object
     * by passing a reference to the underlying native object
     */
    public static CoreBasemapStylesService createCoreBasemapStylesServiceFromHandle(long handle)
    {
        // A zero handle gives null rather than a wrapper around no native object.
        if (handle == 0) {
            return null;
        }

        // The no-argument constructor already called nativeCreate, so that fresh native object is
        // destroyed here before the wrapper takes ownership of the given handle; without this it
        // would leak.
        CoreBasemapStylesService result = new CoreBasemapStylesService();
        if (result.mHandle != 0) {
            CoreBasemapStylesService.nativeDestroy(result.mHandle);
        }

        result.mHandle = handle;

        return result;
    }

    protected long mHandle;
    /**
     * Makes teardown happen at most once, even when close, dispose and finalize all run, possibly
     * on different threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Zero until the first listener is registered; after that it is reused by every setter and
     * released only in disposeInner.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Gets the handle to the underlying native object.
     */
    public long getHandle() {
        return mHandle;
    }

    public static native void nativeDestroy(long handle);

    private static native void nativeCancelLoad(long handle);
    private static native long nativeCreate();
    private static native void nativeDestroyBasemapStylesServiceDoneLoadingCallback(long handle, long callbackHandle);
    private static native void nativeDestroyBasemapStylesServiceLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native void nativeDestroyBasemapStylesServiceRequestRequiredCallback(long handle, long callbackHandle);
    private static native byte[] nativeGetAPIKey(long handle);
    private static native long nativeGetInfo(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native void nativeSetAPIKey(long handle, String apiKey);
    private static native long nativeSetDoneLoadingCallback(long handle, long weakGlobalReferenceHelper);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long weakGlobalReferenceHelper);
    private static native long nativeSetRequestRequiredCallback(long handle, long weakGlobalReferenceHelper);

    /**
     * Creates a new CoreBasemapStylesService.
     */
    public CoreBasemapStylesService() {
        mHandle = nativeCreate();
    }

    /**
     * Cancels loading.
     */
    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Disposes the callbacks and the handle, if not already disposed, and nullifies the handle.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            // The callbacks are removed first because each removal call still needs the live
            // handle; the helper is released only after the registrations that were given it are
            // gone, and the handle goes last.
            disposeCallbacks();
            if (mWeakGlobalReferenceHelper != 0L) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0L;
            }
            if (getHandle() != 0L) {
                nativeDestroy(getHandle());
            }
            // Zeroing the handle makes later getHandle calls return 0 instead of a destroyed
            // native address.
            mHandle = 0L;
        }
    }

    /**
     * Finalizes the object by invoking dispose on the handle.
     */
    @Override
    public void finalize() throws Throwable {
        // Acts as a fallback when the caller never closed the object: any exception is printed
        // rather than thrown, and super.finalize runs in every case.
        try {
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreBasemapStylesService.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Disposes all of the callbacks set on this service.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    private void disposeDoneLoadingCallback() {
        // A zero handle means nothing is registered, so calling this twice, or with no callback
        // set, does nothing; the listener reference is cleared together with the handle.
        if (mDoneLoadingCallbackHandle != 0L) {
            nativeDestroyBasemapStylesServiceDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0L;
            mDoneLoadingCallbackListener = null;
        }
    }

    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0L) {
            nativeDestroyBasemapStylesServiceLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0L;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0L) {
            nativeDestroyBasemapStylesServiceRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0L;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**

     * Gets the API key.

     */
    @Override
    public String getAPIKey() {
        byte[] result = nativeGetAPIKey(getHandle());
        return result != null ? new String(result, StandardCharsets.UTF_8) : null;
    }

    /**
     * Gets the information about the service.
     */
    public CoreBasemapStylesServiceInfo getInfo() {
        long result = nativeGetInfo(getHandle());
        // A zero handle from native code gives null; otherwise the caller gets a new wrapper that
        // destroys its native object when disposed, so it should be closed.
        return CoreBasemapStylesServiceInfo.createCoreBasemapStylesServiceInfoFromHandle(result);
    }

    /**

     * The error that occurred during loading.
     */
    @Override
    public CoreError getLoadError() {
        long result = nativeGetLoadError(getHandle());
        // Null when native code returns a zero handle, such as when there is no load error.
        return CoreError.createCoreErrorFromHandle(result);
    }

    /**

     * The load status of the BasemapStylesService.
     */
    @Override
    public CoreLoadStatus getLoadStatus() {
        int result = nativeGetLoadStatus(getHandle());
        // The native int is mapped through CoreLoadStatus.fromValue.
        return CoreLoadStatus.fromValue(result);
    }

    /**
     * Starts loading.
     */
    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    /**
     * Called from native code when loading is done; disposes the error if no listener is set.
     */
    public void onDoneLoading(long cArgs) {
        // The error wrapper is built before the listener check, so ownership passes to the
        // listener when there is one; otherwise it is disposed below so the native error is freed.
        // A listener that has been garbage collected makes get() return null and leads to the same
        // path as no listener.
        final CoreError error = CoreError.createCoreErrorFromHandle(cArgs);
        final CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;

        if (listener != null) {
            listener.doneLoading(error);
            return;
        }

        if (error != null) {
            error.dispose();
        }
    }

    /**
     * Called from native code with the new load status value.
     */
    public void onLoadStatusChanged(int newLoadStatus) {
        // A plain int carries no native object, so with no listener the status is simply dropped.
        final CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;

        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(newLoadStatus));
            return;
        }

    }

    /**
     * Called from native code when a request is required; disposes the request if no listener is set.
     */
    public void onRequestRequired(long cArgs) {
        // Same ownership rule as onDoneLoading: the listener receives the request, or the request
        // is disposed here.
        final CoreRequest request = CoreRequest.createFromHandle(cArgs);
        final CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;

        if (listener != null) {
            listener.requestRequired(request);
            return;
        }

        if (request != null) {
            request.dispose();
        }
    }

    /**
     * Retries an asynchronous load operation.
     */
    @Override
    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    /**

     * Sets the API key.

     */
    @Override
    public void setAPIKey(String apiKey) {
        nativeSetAPIKey(getHandle(), apiKey);
    }

    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Any earlier registration is removed first, so passing null only unregisters and setting
        // a new listener never leaves two native callbacks in place.
        disposeDoneLoadingCallback();

        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);

            // The helper wraps this object and is created lazily, once, for whichever setter runs
            // first.
            if (mWeakGlobalReferenceHelper == 0L) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }

            // The returned registration handle is kept so disposeDoneLoadingCallback can remove it
            // later.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(),
                                                               mWeakGlobalReferenceHelper);
        }
    }

    @Override
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        // Follows the same steps as setDoneLoadingCallback for the load status callback.
        disposeLoadStatusChangedCallback();

        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(listener);

            if (mWeakGlobalReferenceHelper == 0L) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }

            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(getHandle(),
                                                               mWeakGlobalReferenceHelper);
        }
    }

    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        // Follows the same steps as setDoneLoadingCallback for the request callback.
        disposeRequestRequiredCallback();

        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);

            if (mWeakGlobalReferenceHelper == 0L) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }

            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(getHandle(),
                                                               mWeakGlobalReferenceHelper);
        }
    }

    static {
        // Runs when the class is initialized, which happens before any static native method of
        // this class can be called.
        ArcGISEnvironment.initialize();
    }
}

/*
 * Owns one native image frame handle, built either from an image or from a URI, optionally placed
 * by an envelope extent or a polygon quadrilateral, and exposes its properties and load lifecycle.
 * Three callback slots (done loading, load status changed, request required) share one weak global
 * reference helper, which the first registration creates and passes to each native registration.
 * The public on* methods wrap the raw values they receive and hand them to the listener, which is
 * held only weakly, so the caller must keep it reachable. dispose, reached from close or finalize,
 * runs at most once: it unregisters the callbacks, frees the helper, then destroys the handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreImageFrame implements Closeable, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native handle this wrapper owns; zero means there is none or it was already disposed, and
     * every native call reads it through getHandle.
     */
    protected long mHandle;

    /**
     * Created from this object on the first callback registration and reused by later ones; zero
     * before that and after dispose.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Lets only the first of close, dispose or finalize, on any thread, release the native state.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreImageFrame() {
    }

    /**
     * Adopts a handle instead of creating one: zero yields null, otherwise the wrapper owns the
     * handle and destroys it on dispose.
     */
    public static CoreImageFrame createCoreImageFrameFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreImageFrame instance = new CoreImageFrame();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Null arguments are sent as handle 0; the returned handle is stored without a zero check.
     */
    public CoreImageFrame(CoreImage image, CoreEnvelope extent) {
        mHandle = nativeCreateWithImageExtent((image != null ? image.getHandle() : 0), (extent != null ? extent.getHandle() : 0));
    }

    public CoreImageFrame(CoreImage image, CorePolygon quadrilateral) {
        mHandle = nativeCreateWithImageQuadrilateral((image != null ? image.getHandle() : 0), (quadrilateral != null ? quadrilateral.getHandle() : 0));
    }

    /**
     * The URI goes to native code as a Java String; getUri later reads it back as UTF-8 bytes.
     */
    public CoreImageFrame(String uri) {
        mHandle = nativeCreateWithUri(uri);
    }

    public CoreImageFrame(String uri, CoreEnvelope extent) {
        mHandle = nativeCreateWithUriExtent(uri, (extent != null ? extent.getHandle() : 0));
    }

    public CoreImageFrame(String uri, CorePolygon quadrilateral) {
        mHandle = nativeCreateWithUriQuadrilateral(uri, (quadrilateral != null ? quadrilateral.getHandle() : 0));
    }

    public CoreEnvelope getExtent() {
        // The frame keeps no reference to the wrapper it returns, so its lifetime is left to the
        // caller.
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
    }

    public CoreImage getImage() {
        return CoreImage.createCoreImageFromHandle(nativeGetImage(getHandle()));
    }

    public CorePolygon getQuadrilateral() {
        return CorePolygon.createCorePolygonFromHandle(nativeGetQuadrilateral(getHandle()));
    }

    public String getUri() {
        byte[] bytes = nativeGetUri(getHandle());
        // A null array maps to a null string, not an empty one; anything else is decoded as UTF-8.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Native registration handle for the done-loading slot; set when a listener registers, reset
     * to zero when it is unregistered.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Weak, so registering does not keep the listener alive; once it is collected, onDoneLoading
     * drops events without notice.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Any earlier registration is removed first, so at most one done-loading listener is active,
     * and passing null only unregisters. The helper is created here only if no other slot made it
     * already.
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
     * Calls native code only when a registration exists, then clears both fields, so a repeat call
     * does nothing.
     */
    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyImageFrameDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * The error handle is wrapped with createCoreErrorFromHandle; the event is dropped if no
     * listener is set or it was collected.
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
     * Same replace-then-register sequence as the done-loading slot, with its own registration
     * handle but the shared helper.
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
            nativeDestroyImageFrameLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    public void onLoadStatusChanged(int status) {
        // The raw status is turned into a CoreLoadStatus before the listener sees it; nothing
        // reaches the listener if it is gone.
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    /**
     * Replaces any earlier request-required listener; null unregisters only.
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
            nativeDestroyImageFrameRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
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

    /**
     * The load controls forward directly to native code with the current handle, which is 0 after
     * dispose.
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
     * Unregisters every slot; dispose calls it while the handle is still valid, before the helper
     * and handle are freed.
     */
    protected void disposeCallbacks() {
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
        // compareAndSet sets the flag before anything else, so only one caller continues; when the
        // handle is zero the flag is still set and later calls do nothing. The order is fixed:
        // callbacks first, then the helper, then the handle.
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
     * Public and static, so a raw frame handle can be destroyed without going through a wrapper.
     */
    public static native void nativeDestroy(long handle);
    private static native long nativeCreateWithImageExtent(long image, long extent);
    private static native long nativeCreateWithImageQuadrilateral(long image, long quadrilateral);
    private static native long nativeCreateWithUri(String uri);
    private static native long nativeCreateWithUriExtent(String uri, long extent);
    private static native long nativeCreateWithUriQuadrilateral(String uri, long quadrilateral);
    private static native long nativeGetExtent(long handle);
    private static native long nativeGetImage(long handle);
    private static native long nativeGetQuadrilateral(long handle);
    private static native byte[] nativeGetUri(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyImageFrameDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyImageFrameLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyImageFrameRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}

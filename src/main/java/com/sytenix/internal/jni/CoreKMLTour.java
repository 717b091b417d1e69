/*
 * Wraps a native KML tour node, exposing its status and one status-change callback. Registering a
 * listener stores it weakly, creates the inherited weak-reference helper once, and passes the
 * helper to native code. onTourStatusChanged converts an integer code and forwards it to the
 * listener if the listener is still reachable. dispose removes the registration before handing
 * over to CoreKMLNode.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;

/**
 * Java wrapper of one native KML Tour handle.
 */
public class CoreKMLTour extends CoreKMLNode {
    protected CoreKMLTour() {
    }

    /**
     * The protected constructor allocates nothing, so the handle is adopted directly. Zero gives
     * null.
     */
    public static CoreKMLTour createCoreKMLTourFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLTour instance = new CoreKMLTour();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLTourStatus getTourStatus() {
        // A status code that the enum does not list throws UnsupportedOperationException.
        return CoreKMLTourStatus.fromValue(nativeGetTourStatus(getHandle()));
    }

    /**
     * Nonzero only while a native registration exists. The removal step uses it and then resets it
     * to zero.
     */
    private long mTourStatusChangedCallbackHandle;
    /**
     * Held weakly, so this wrapper does not keep the listener alive. Once the listener is
     * collected, events are dropped silently.
     */
    private WeakReference<CoreTourStatusChangedCallbackCallbackListener> mTourStatusChangedCallbackListener;

    public void setTourStatusChangedCallback(CoreTourStatusChangedCallbackCallbackListener listener) {
        // Removes any earlier registration first, so at most one native registration exists.
        // Passing null only clears it.
        disposeTourStatusChangedCallback();
        if (listener != null) {
            mTourStatusChangedCallbackListener = new WeakReference<>(listener);
            // The helper is created on first registration and reused after that.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mTourStatusChangedCallbackHandle = nativeSetTourStatusChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeTourStatusChangedCallback() {
        if (mTourStatusChangedCallbackHandle != 0) {
            nativeDestroyKMLTourTourStatusChangedCallback(getHandle(), mTourStatusChangedCallbackHandle);
            mTourStatusChangedCallbackHandle = 0;
            mTourStatusChangedCallbackListener = null;
        }
    }

    public void onTourStatusChanged(int status) {
        // The listener is null if it was never set, was cleared, or has been garbage collected; in
        // each case the event is ignored.
        CoreTourStatusChangedCallbackCallbackListener listener = mTourStatusChangedCallbackListener != null ? mTourStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.tourStatusChangedCallback(CoreKMLTourStatus.fromValue(status));
        }
    }

    @Override
    public void dispose() {
        // Runs before the base dispose so the native callback removal receives the handle before
        // the base class disposes it.
        disposeTourStatusChangedCallback();
        super.dispose();
    }

    private static native int nativeGetTourStatus(long handle);
    private static native long nativeSetTourStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyKMLTourTourStatusChangedCallback(long handle, long callbackHandle);
}

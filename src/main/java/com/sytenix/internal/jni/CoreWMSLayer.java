/*
 * Adds time support to an image adjustment layer: its methods read and write the native time
 * extent, interval, offset and filtering flag through the layer handle. It also keeps at most one
 * full-time-extent-changed listener, held weakly, and registers the callback with native code by
 * passing a weak global reference helper for this object. onFullTimeExtentChanged forwards a
 * notification to the listener if it is still reachable. dispose unregisters the callback before
 * the superclass dispose runs.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;

public class CoreWMSLayer extends CoreImageAdjustmentLayer implements CoreTimeAware {
    protected CoreWMSLayer() {
    }

    public static CoreWMSLayer createCoreWMSLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreWMSLayer instance = new CoreWMSLayer();
        instance.mHandle = handle;
        return instance;
    }

    public CoreTimeExtent getFullTimeExtent() {
        return CoreTimeExtent.createCoreTimeExtentFromHandle(nativeGetFullTimeExtent(getHandle()));
    }

    public boolean getSupportsTimeFiltering() {
        return nativeGetSupportsTimeFiltering(getHandle());
    }

    public CoreTimeValue getTimeInterval() {
        return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeInterval(getHandle()));
    }

    public CoreTimeValue getTimeOffset() {
        return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeOffset(getHandle()));
    }

    public void setTimeOffset(CoreTimeValue value) {
        // A null offset is passed as handle 0.
        nativeSetTimeOffset(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public boolean isTimeFilteringEnabled() {
        return nativeIsTimeFilteringEnabled(getHandle());
    }

    public void setTimeFilteringEnabled(boolean value) {
        nativeSetTimeFilteringEnabled(getHandle(), value);
    }

    /**
     * Native registration handle; 0 means no callback is registered.
     */
    private long mFullTimeExtentChangedCallbackHandle;
    /**
     * Weak, so the layer never keeps the listener alive; the caller must hold its own reference or
     * events stop reaching it.
     */
    private WeakReference<CoreFullTimeExtentChangedCallbackListener> mFullTimeExtentChangedCallbackListener;

    public void setFullTimeExtentChangedCallback(CoreFullTimeExtentChangedCallbackListener listener) {
        // Any earlier registration is removed first, so calling this twice leaves one native
        // callback, and passing null just clears it.
        disposeFullTimeExtentChangedCallback();
        if (listener != null) {
            mFullTimeExtentChangedCallbackListener = new WeakReference<>(listener);
            // The helper is created on the first registration and reused afterwards; unregistering
            // does not free it.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeFullTimeExtentChangedCallback() {
        if (mFullTimeExtentChangedCallbackHandle != 0) {
            nativeDestroyWMSLayerFullTimeExtentChangedCallback(getHandle(), mFullTimeExtentChangedCallbackHandle);
            mFullTimeExtentChangedCallbackHandle = 0;
            mFullTimeExtentChangedCallbackListener = null;
        }
    }

    public void onFullTimeExtentChanged() {
        // Returns without action when no listener is set or it has been garbage-collected.
        CoreFullTimeExtentChangedCallbackListener listener = mFullTimeExtentChangedCallbackListener != null ? mFullTimeExtentChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.fullTimeExtentChanged();
        }
    }

    @Override
    public void dispose() {
        // Runs first so the callback is unregistered with the current layer handle before
        // super.dispose handles the layer.
        disposeFullTimeExtentChangedCallback();
        super.dispose();
    }

    private static native long nativeGetFullTimeExtent(long handle);
    private static native boolean nativeGetSupportsTimeFiltering(long handle);
    private static native long nativeGetTimeInterval(long handle);
    private static native long nativeGetTimeOffset(long handle);
    private static native void nativeSetTimeOffset(long handle, long value);
    private static native boolean nativeIsTimeFilteringEnabled(long handle);
    private static native void nativeSetTimeFilteringEnabled(long handle, boolean value);
    private static native long nativeSetFullTimeExtentChangedCallback(long handle, long helper);
    private static native void nativeDestroyWMSLayerFullTimeExtentChangedCallback(long handle, long callbackHandle);
}

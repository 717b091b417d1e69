/*
 * Wraps a native fence-parameters object tied to a graphics overlay and a buffer distance. The
 * object is either built through the public constructor or adopted from an existing handle by the
 * static factory, and getGraphicsOverlay wraps the overlay handle that native code returns.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native GraphicsOverlayFenceParameters handle.
 */
public class CoreGraphicsOverlayFenceParameters extends CoreFenceParameters {
    protected CoreGraphicsOverlayFenceParameters() {
    }

    /**
     * Returns null for handle 0. Otherwise any handle the base constructor may have set is
     * destroyed first, so nothing is lost when the given handle overwrites it.
     */
    public static CoreGraphicsOverlayFenceParameters createCoreGraphicsOverlayFenceParametersFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGraphicsOverlayFenceParameters instance = new CoreGraphicsOverlayFenceParameters();
        if (instance.mHandle != 0) {
            CoreFenceParameters.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreGraphicsOverlayFenceParameters(CoreGraphicsOverlay graphicsOverlay, double bufferDistance) {
        // A null overlay is sent to native code as handle 0.
        mHandle = nativeCreate((graphicsOverlay != null ? graphicsOverlay.getHandle() : 0), bufferDistance);
    }

    public CoreGraphicsOverlay getGraphicsOverlay() {
        return CoreGraphicsOverlay.createCoreGraphicsOverlayFromHandle(nativeGetGraphicsOverlay(getHandle()));
    }

    private static native long nativeCreate(long graphicsOverlay, double bufferDistance);
    private static native long nativeGetGraphicsOverlay(long handle);
}

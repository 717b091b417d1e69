/*
 * Wraps native graphic fence parameters, made of a set of graphics and a buffer distance, on top
 * of CoreFenceParameters, which holds mHandle.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native GraphicFenceParameters handle.
 */
public class CoreGraphicFenceParameters extends CoreFenceParameters {
    protected CoreGraphicFenceParameters() {
    }

    public static CoreGraphicFenceParameters createCoreGraphicFenceParametersFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGraphicFenceParameters instance = new CoreGraphicFenceParameters();
        // Guards against the superclass constructor having allocated a native object; any such
        // object is destroyed before the given handle replaces it.
        if (instance.mHandle != 0) {
            CoreFenceParameters.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreGraphicFenceParameters(CoreArray graphics, double bufferDistance) {
        // A null graphics array is passed as handle 0, and bufferDistance goes through unchanged.
        mHandle = nativeCreateWithGraphicsBufferDistance((graphics != null ? graphics.getHandle() : 0), bufferDistance);
    }

    public CoreGraphicFenceParameters(double bufferDistance) {
        // Creates parameters from a buffer distance alone, with no graphics array argument.
        mHandle = nativeCreateWithBufferDistance(bufferDistance);
    }

    public CoreVector getGraphics() {
        return CoreVector.createCoreVectorFromHandle(nativeGetGraphics(getHandle()));
    }

    private static native long nativeCreateWithBufferDistance(double bufferDistance);
    private static native long nativeCreateWithGraphicsBufferDistance(long graphics, double bufferDistance);
    private static native long nativeGetGraphics(long handle);
}

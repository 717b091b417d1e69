/*
 * Wraps a native KML label-style handle exposing a read-write scale.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native KML LabelStyle handle.
 */
public class CoreKMLLabelStyle extends CoreKMLColorStyle {
    protected CoreKMLLabelStyle() {
    }

    public static CoreKMLLabelStyle createCoreKMLLabelStyleFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLLabelStyle instance = new CoreKMLLabelStyle();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLLabelStyle(CoreColor color, double scale) {
        // A null color is sent as handle 0; the scale is forwarded unchanged.
        mHandle = nativeCreateWithColorScale((color != null ? color.getHandle() : 0), scale);
    }

    public double getScale() {
        return nativeGetScale(getHandle());
    }

    public void setScale(double value) {
        nativeSetScale(getHandle(), value);
    }

    private static native long nativeCreateWithColorScale(long color, double scale);
    private static native double nativeGetScale(long handle);
    private static native void nativeSetScale(long handle, double value);
}

/*
 * Wraps a native KML line style, adding a width to the inherited color style. The width is read
 * and written by passing the stored handle to static native functions. Instances come either from
 * the public constructor, which creates a new native style, or from the factory, which adopts an
 * existing handle.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native KML LineStyle handle.
 */
public class CoreKMLLineStyle extends CoreKMLColorStyle {
    protected CoreKMLLineStyle() {
    }

    /**
     * Adopts an existing handle without creating a native object; a handle of 0 yields null.
     */
    public static CoreKMLLineStyle createCoreKMLLineStyleFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLLineStyle instance = new CoreKMLLineStyle();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLLineStyle(CoreColor color, double width) {
        mHandle = nativeCreateWithColorWidth((color != null ? color.getHandle() : 0), width);
    }

    public double getWidth() {
        return nativeGetWidth(getHandle());
    }

    public void setWidth(double value) {
        nativeSetWidth(getHandle(), value);
    }

    private static native long nativeCreateWithColorWidth(long color, double width);
    private static native double nativeGetWidth(long handle);
    private static native void nativeSetWidth(long handle, double value);
}

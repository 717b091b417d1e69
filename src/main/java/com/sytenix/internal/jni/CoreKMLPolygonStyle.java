/*
 * Wraps a native KML polygon style: a color plus fill and outline flags. Each flag is read and
 * written straight through native calls on the handle, with no Java-side copy.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native KML PolygonStyle handle.
 */
public class CoreKMLPolygonStyle extends CoreKMLColorStyle {
    protected CoreKMLPolygonStyle() {
    }

    /**
     * The protected constructor allocates nothing, so the wrapper adopts the given handle as is. A
     * zero handle yields null.
     */
    public static CoreKMLPolygonStyle createCoreKMLPolygonStyleFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLPolygonStyle instance = new CoreKMLPolygonStyle();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLPolygonStyle(CoreColor color) {
        // A null color is sent as handle zero.
        mHandle = nativeCreateWithColor((color != null ? color.getHandle() : 0));
    }

    public boolean getIsFilled() {
        return nativeGetIsFilled(getHandle());
    }

    public void setIsFilled(boolean value) {
        nativeSetIsFilled(getHandle(), value);
    }

    public boolean getIsOutlined() {
        return nativeGetIsOutlined(getHandle());
    }

    public void setIsOutlined(boolean value) {
        nativeSetIsOutlined(getHandle(), value);
    }

    private static native long nativeCreateWithColor(long color);
    private static native boolean nativeGetIsFilled(long handle);
    private static native void nativeSetIsFilled(long handle, boolean value);
    private static native boolean nativeGetIsOutlined(long handle);
    private static native void nativeSetIsOutlined(long handle, boolean value);
}

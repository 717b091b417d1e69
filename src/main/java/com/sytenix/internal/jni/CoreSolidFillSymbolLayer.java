package com.sytenix.internal.jni;

/**
 * A symbol layer representing a solid fill.
 * 
 */
public class CoreSolidFillSymbolLayer extends CoreFillSymbolLayer {

    /**
     * Creates a new instance of a fill symbol layer with default properties.
     */
    public CoreSolidFillSymbolLayer() {
        // mHandle is inherited. This class declares no dispose logic of its own.
        mHandle = nativeCreate();
    }

    /**
     * Creates a new instance of a fill symbol layer with properties set.
     * 
     * @param color [in] The symbol fill color.
     */
    public CoreSolidFillSymbolLayer(CoreColor color) {
        // A null color is passed as handle 0.
        mHandle = nativeCreateWithColor(color != null ? color.getHandle() : 0);
    }

    // Static method for creation from a handle
    public static CoreSolidFillSymbolLayer createCoreSolidFillSymbolLayerFromHandle(long handle) {
        CoreSolidFillSymbolLayer object = null;
        if (handle != 0) {
            object = new CoreSolidFillSymbolLayer();
            if (object.mHandle != 0) {
                // This class has no nativeDestroy of its own, so the object allocated by the
                // default constructor is released through CoreSymbolLayer's before the given
                // handle is adopted.
                CoreSymbolLayer.nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    private static native long nativeCreate();
    private static native long nativeCreateWithColor(long color);
    private static native long nativeGetColor(long handle);
    private static native void nativeSetColor(long handle, long color);

    /**
     * The symbol fill color.
     *
     * @return The symbol fill color.
     */
    public CoreColor getColor() {
        return CoreColor.createFromHandle(nativeGetColor(getHandle()));
    }

    /**
     * Sets the symbol fill color.
     *
     * @param color [in] The symbol fill color.
     */
    public void setColor(CoreColor color) {
        nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
    }
}

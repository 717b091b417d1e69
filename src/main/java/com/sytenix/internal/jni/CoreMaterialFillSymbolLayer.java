/*
 * Wraps a native material fill symbol layer that holds a color, a color mix mode and optional 3D
 * edges. Properties are read and written straight through the handle. Enum values cross the native
 * boundary as ints.
 */
package com.sytenix.internal.jni;

public class CoreMaterialFillSymbolLayer extends CoreFillSymbolLayer {
    protected CoreMaterialFillSymbolLayer() {
    }

    /**
     * Adopts an existing handle. A zero handle yields null.
     */
    public static CoreMaterialFillSymbolLayer createCoreMaterialFillSymbolLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMaterialFillSymbolLayer instance = new CoreMaterialFillSymbolLayer();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Creates a new native layer from the color's handle; a null color is passed as 0.
     */
    public CoreMaterialFillSymbolLayer(CoreColor color) {
        mHandle = nativeCreateWithColor((color != null ? color.getHandle() : 0));
    }

    public CoreColor getColor() {
        return CoreColor.createFromHandle(nativeGetColor(getHandle()));
    }

    public void setColor(CoreColor value) {
        nativeSetColor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreColorMixMode getColorMixMode() {
        // The native int is mapped back to an enum constant.
        return CoreColorMixMode.fromValue(nativeGetColorMixMode(getHandle()));
    }

    public void setColorMixMode(CoreColorMixMode value) {
        // Unlike the object setters, this does not map null to 0; a null value throws
        // NullPointerException at getValue().
        nativeSetColorMixMode(getHandle(), value.getValue());
    }

    public CoreSymbolLayerEdges3D getEdges() {
        return CoreSymbolLayerEdges3D.createCoreSymbolLayerEdges3DFromHandle(nativeGetEdges(getHandle()));
    }

    public void setEdges(CoreSymbolLayerEdges3D value) {
        // A null edges value is passed as handle 0.
        nativeSetEdges(getHandle(), (value != null ? value.getHandle() : 0));
    }

    private static native long nativeCreateWithColor(long color);
    private static native long nativeGetColor(long handle);
    private static native void nativeSetColor(long handle, long value);
    private static native int nativeGetColorMixMode(long handle);
    private static native void nativeSetColorMixMode(long handle, int value);
    private static native long nativeGetEdges(long handle);
    private static native void nativeSetEdges(long handle, long value);
}

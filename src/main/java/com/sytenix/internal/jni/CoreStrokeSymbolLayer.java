/*
 * Exposes a stroke symbol layer's cap style, 3D line style and width. Each property is read and
 * written through native calls on the handle inherited from CoreSymbolLayer. Enum properties cross
 * the native boundary as integer codes: setters send getValue(), and getters map the code back
 * with fromValue.
 */
package com.sytenix.internal.jni;

public class CoreStrokeSymbolLayer extends CoreSymbolLayer {
    protected CoreStrokeSymbolLayer() {
    }

    /**
     * Returns null for zero. Otherwise it stores the handle in the inherited mHandle field.
     */
    public static CoreStrokeSymbolLayer createCoreStrokeSymbolLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreStrokeSymbolLayer instance = new CoreStrokeSymbolLayer();
        instance.mHandle = handle;
        return instance;
    }

    public CoreStrokeSymbolLayerCapStyle getCapStyle() {
        // A code outside 0 to 2 makes fromValue throw UnsupportedOperationException.
        return CoreStrokeSymbolLayerCapStyle.fromValue(nativeGetCapStyle(getHandle()));
    }

    public void setCapStyle(CoreStrokeSymbolLayerCapStyle value) {
        // A null value throws NullPointerException before any native call is made.
        nativeSetCapStyle(getHandle(), value.getValue());
    }

    public CoreStrokeSymbolLayerLineStyle3D getLineStyle3D() {
        return CoreStrokeSymbolLayerLineStyle3D.fromValue(nativeGetLineStyle3D(getHandle()));
    }

    public void setLineStyle3D(CoreStrokeSymbolLayerLineStyle3D value) {
        nativeSetLineStyle3D(getHandle(), value.getValue());
    }

    public double getWidth() {
        return nativeGetWidth(getHandle());
    }

    public void setWidth(double value) {
        nativeSetWidth(getHandle(), value);
    }

    private static native int nativeGetCapStyle(long handle);
    private static native void nativeSetCapStyle(long handle, int value);
    private static native int nativeGetLineStyle3D(long handle);
    private static native void nativeSetLineStyle3D(long handle, int value);
    private static native double nativeGetWidth(long handle);
    private static native void nativeSetWidth(long handle, double value);
}

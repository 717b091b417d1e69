package com.sytenix.internal.jni;

/**
 * A stroke layer with one color and an optional vector of geometric effects. mHandle is inherited
 * and set by each constructor.
 */
public class CoreSolidStrokeSymbolLayer extends CoreStrokeSymbolLayer {

    /**
     * Creates a solid stroke symbol layer with default initial field values.
     */
    public CoreSolidStrokeSymbolLayer() {
        mHandle = nativeCreate();
    }

    /**
     * Creates a solid stroke symbol layer with the given width and color.
     */
    public CoreSolidStrokeSymbolLayer(double width, CoreColor color) {
        mHandle = nativeCreateWithWidthColor(width, color != null ? color.getHandle() : 0);
    }

    /**
     * Creates a solid stroke symbol layer with the specified width, color, and geometric effects.
     */
    public CoreSolidStrokeSymbolLayer(double width, CoreColor color, CoreVector geometricEffects) {
        // A null color or null effects vector is passed as handle 0, and width goes through
        // unchanged.
        mHandle = nativeCreateWithWidthColorGeometricEffects(width, color != null ? color.getHandle() : 0, geometricEffects != null ? geometricEffects.getHandle() : 0);
    }

    /**
     * Creates a solid stroke 3D symbol layer with the specified width, color, geometric effects, and style.
     */
    public CoreSolidStrokeSymbolLayer(double width, CoreColor color, CoreVector geometricEffects, CoreStrokeSymbolLayerLineStyle3D lineStyle3D) {
        // lineStyle3D must not be null. Its getValue() is called without a null check, unlike
        // color and effects.
        mHandle = nativeCreateWithWidthColorGeometricEffectsLineStyle3D(width, color != null ? color.getHandle() : 0, geometricEffects != null ? geometricEffects.getHandle() : 0, lineStyle3D.getValue());
    }

    // Static method for creation from a handle
    public static CoreSolidStrokeSymbolLayer createCoreSolidStrokeSymbolLayerFromHandle(long handle) {
        CoreSolidStrokeSymbolLayer object = null;
        // Handle 0 returns null.
        if (handle != 0) {
            object = new CoreSolidStrokeSymbolLayer();
            if (object.mHandle != 0) {
                // The default constructor already allocated a native layer. It is released through
                // CoreSymbolLayer.nativeDestroy, since this class declares none, before the handle
                // is adopted.
                CoreSymbolLayer.nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    private static native long nativeCreate();
    private static native long nativeCreateWithWidthColor(double width, long color);
    private static native long nativeCreateWithWidthColorGeometricEffects(double width, long color, long geometricEffects);
    private static native long nativeCreateWithWidthColorGeometricEffectsLineStyle3D(double width, long color, long geometricEffects, int lineStyle3D);
    private static native long nativeGetColor(long handle);
    private static native long nativeGetGeometricEffects(long handle);
    private static native void nativeSetColor(long handle, long color);
    private static native void nativeSetGeometricEffects(long handle, long geometricEffects);

    /**
     * The symbol stroke color.
     *
     * @return The symbol stroke color.
     */
    public CoreColor getColor() {
        return CoreColor.createFromHandle(nativeGetColor(getHandle()));
    }
    
    /**
     * Geometric effects to add to the stroke.
     *
     * @return Geometric effects to add to the stroke.
     */
    public CoreVector getGeometricEffects() {
        return CoreVector.createCoreVectorFromHandle(nativeGetGeometricEffects(getHandle()));
    }
    
    /**
     * Sets the symbol stroke color.
     *
     * @param color The symbol stroke color.
     */
    public void setColor(CoreColor color) {
        nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
    }
    
    /**
     * Sets the geometric effects to add to the stroke.
     *
     * @param geometricEffects Geometric effects to add to the stroke.
     */
    public void setGeometricEffects(CoreVector geometricEffects) {
        // Passing null sends handle 0 for the effects vector.
        nativeSetGeometricEffects(getHandle(), geometricEffects != null ? geometricEffects.getHandle() : 0);
    }
}

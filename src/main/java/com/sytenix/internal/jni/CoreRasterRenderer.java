package com.sytenix.internal.jni;

/**
 * Java wrapper of one native raster renderer handle, the base of the renderers that draw rasters.
 */
public class CoreRasterRenderer extends CoreRenderer {
    protected CoreRasterRenderer() {
    }

    public static native void nativeDestroy(long handle);
}

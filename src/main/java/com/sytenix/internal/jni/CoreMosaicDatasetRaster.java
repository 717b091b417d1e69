/*
 * Wraps a native mosaic dataset raster handle; instances come only from the factory.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native mosaic dataset raster handle.
 */
public class CoreMosaicDatasetRaster extends CoreRaster {
    /**
     * Returns null for a zero handle; otherwise it frees any handle the constructor may have set
     * and then adopts the given one.
     */
    public static CoreMosaicDatasetRaster createCoreMosaicDatasetRasterFromHandle(long handle) {
        CoreMosaicDatasetRaster proxy = null;
        if (handle != 0) {
            proxy = new CoreMosaicDatasetRaster();
            if (proxy.mHandle != 0) {
                CoreRaster.nativeDestroy(proxy.mHandle);
            }
            proxy.mHandle = handle;
        }
        return proxy;
    }

    private CoreMosaicDatasetRaster() {
    }



}

/*
 * Supplies a CoreRaster subtype whose instances come only from the factory, since the constructor
 * is private.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native geo package raster handle.
 */
public class CoreGeoPackageRaster extends CoreRaster {
    /**
     * Handle 0 gives null; a nonzero handle becomes the proxy's inherited mHandle.
     */
    public static CoreGeoPackageRaster createCoreGeoPackageRasterFromHandle(long handle) {
        CoreGeoPackageRaster proxy = null;
        if (handle != 0) {
            proxy = new CoreGeoPackageRaster();
            if (proxy.mHandle != 0) {
                CoreRaster.nativeDestroy(proxy.mHandle);
            }
            proxy.mHandle = handle;
        }
        return proxy;
    }

    private CoreGeoPackageRaster() {
    }



}

/*
 * Adopts an existing native raster handle; the constructor is private, so the static factory is
 * the only way to get an instance.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native image service raster handle.
 */
public class CoreImageServiceRaster extends CoreRaster {
    public static CoreImageServiceRaster createCoreImageServiceRasterFromHandle(long handle) {
        CoreImageServiceRaster proxy = null;
        if (handle != 0) {
            proxy = new CoreImageServiceRaster();
            // Any handle set by the CoreRaster constructor is destroyed before the given one
            // replaces it.
            if (proxy.mHandle != 0) {
                CoreRaster.nativeDestroy(proxy.mHandle);
            }
            proxy.mHandle = handle;
        }
        return proxy;
    }

    private CoreImageServiceRaster() {
    }



}

/*
 * Adds only a factory that adopts an existing native handle, returning null for zero. All other
 * behaviour, and mHandle itself, come from CoreImageTiledLayer.
 */
package com.sytenix.internal.jni;

public class CoreServiceImageTiledLayer extends CoreImageTiledLayer {
    protected CoreServiceImageTiledLayer() {
    }

    public static CoreServiceImageTiledLayer createCoreServiceImageTiledLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreServiceImageTiledLayer instance = new CoreServiceImageTiledLayer();
        instance.mHandle = handle;
        return instance;
    }


}

/*
 * The factory turns a nonzero native handle into a layer by setting the mHandle it inherits from
 * CoreServiceImageTiledLayer, and returns null for zero.
 */
package com.sytenix.internal.jni;

public class CoreWMTSLayer extends CoreServiceImageTiledLayer {
    protected CoreWMTSLayer() {
    }

    public static CoreWMTSLayer createCoreWMTSLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreWMTSLayer instance = new CoreWMTSLayer();
        instance.mHandle = handle;
        return instance;
    }


}

/*
 * Wraps an existing native tiled layer handle: the factory returns null for handle 0 and otherwise
 * stores the handle in the inherited mHandle field.
 */
package com.sytenix.internal.jni;

public class CoreArcGISTiledLayer extends CoreServiceImageTiledLayer {
    protected CoreArcGISTiledLayer() {
    }

    public static CoreArcGISTiledLayer createCoreArcGISTiledLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISTiledLayer instance = new CoreArcGISTiledLayer();
        instance.mHandle = handle;
        return instance;
    }


}

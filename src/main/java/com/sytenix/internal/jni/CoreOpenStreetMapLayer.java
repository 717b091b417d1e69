/*
 * Wraps a native OpenStreetMap layer handle as a web tiled layer. The public constructor creates a
 * fresh native layer, and the factory adopts an existing one.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreOpenStreetMapLayer extends CoreWebTiledLayer {
    public static CoreOpenStreetMapLayer createCoreOpenStreetMapLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreOpenStreetMapLayer instance = new CoreOpenStreetMapLayer();
        // The public constructor has already built a native layer, so it is destroyed here before
        // the adopted handle replaces it; without this step it would leak.
        if (instance.mHandle != 0) {
            CoreLayer.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreOpenStreetMapLayer() {
        mHandle = nativeCreate();
    }

    private static native long nativeCreate();
}

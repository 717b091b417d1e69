/*
 * Wraps a native group layer and exposes its member layers as a CoreVector.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreGroupLayer extends CoreLayer {
    /**
     * Returns null for 0. The no-argument constructor used here has already created a native
     * layer, so that handle is destroyed before the given one is stored in its place.
     */
    public static CoreGroupLayer createCoreGroupLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGroupLayer instance = new CoreGroupLayer();
        if (instance.mHandle != 0) {
            CoreLayer.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreGroupLayer() {
        mHandle = nativeCreate();
    }

    public CoreVector getLayers() {
        return CoreVector.createCoreVectorFromHandle(nativeGetLayers(getHandle()));
    }

    private static native long nativeCreate();
    private static native long nativeGetLayers(long handle);
}

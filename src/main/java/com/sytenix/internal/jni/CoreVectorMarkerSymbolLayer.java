/*
 * Subclass of CoreMarkerSymbolLayer whose factory stores a nonzero handle in the inherited mHandle
 * field and returns null for handle 0.
 */
package com.sytenix.internal.jni;

public class CoreVectorMarkerSymbolLayer extends CoreMarkerSymbolLayer {
    protected CoreVectorMarkerSymbolLayer() {
    }

    public static CoreVectorMarkerSymbolLayer createCoreVectorMarkerSymbolLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreVectorMarkerSymbolLayer instance = new CoreVectorMarkerSymbolLayer();
        instance.mHandle = handle;
        return instance;
    }

}

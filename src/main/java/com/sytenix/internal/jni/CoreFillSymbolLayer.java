/*
 * Wraps a native fill symbol layer handle: the factory returns null for 0 and otherwise stores the
 * handle in a new instance.
 */
package com.sytenix.internal.jni;

public class CoreFillSymbolLayer extends CoreSymbolLayer {
    protected CoreFillSymbolLayer() {
    }

    public static CoreFillSymbolLayer createCoreFillSymbolLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFillSymbolLayer instance = new CoreFillSymbolLayer();
        instance.mHandle = handle;
        return instance;
    }

}

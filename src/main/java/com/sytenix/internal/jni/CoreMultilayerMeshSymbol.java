/*
 * Wraps a native multilayer mesh symbol, either adopted from a handle or built from one material
 * fill layer.
 */
package com.sytenix.internal.jni;

public class CoreMultilayerMeshSymbol extends CoreMultilayerSymbol {
    protected CoreMultilayerMeshSymbol() {
    }

    /**
     * Adopts an existing handle; 0 gives null.
     */
    public static CoreMultilayerMeshSymbol createCoreMultilayerMeshSymbolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMultilayerMeshSymbol instance = new CoreMultilayerMeshSymbol();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * A null layer is passed to native code as handle 0.
     */
    public CoreMultilayerMeshSymbol(CoreMaterialFillSymbolLayer symbolLayer) {
        mHandle = nativeCreateWithSymbolLayer((symbolLayer != null ? symbolLayer.getHandle() : 0));
    }

    private static native long nativeCreateWithSymbolLayer(long symbolLayer);
}

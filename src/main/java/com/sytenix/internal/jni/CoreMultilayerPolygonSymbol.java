/*
 * Wraps an existing native multilayer polygon symbol handle; instances come only from the factory.
 */
package com.sytenix.internal.jni;

public class CoreMultilayerPolygonSymbol extends CoreMultilayerSymbol {
    protected CoreMultilayerPolygonSymbol() {
    }

    /**
     * A zero handle yields null instead of an empty wrapper.
     */
    public static CoreMultilayerPolygonSymbol createCoreMultilayerPolygonSymbolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMultilayerPolygonSymbol instance = new CoreMultilayerPolygonSymbol();
        instance.mHandle = handle;
        return instance;
    }

}

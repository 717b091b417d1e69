/*
 * Wraps an existing native multilayer polyline symbol handle; instances come only from the
 * factory.
 */
package com.sytenix.internal.jni;

public class CoreMultilayerPolylineSymbol extends CoreMultilayerSymbol {
    protected CoreMultilayerPolylineSymbol() {
    }

    /**
     * A zero handle yields null instead of an empty wrapper.
     */
    public static CoreMultilayerPolylineSymbol createCoreMultilayerPolylineSymbolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMultilayerPolylineSymbol instance = new CoreMultilayerPolylineSymbol();
        instance.mHandle = handle;
        return instance;
    }

}

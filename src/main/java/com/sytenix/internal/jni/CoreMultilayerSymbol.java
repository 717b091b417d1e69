/*
 * Wraps a native multilayer symbol handle: the factory returns null for handle 0, and otherwise a
 * new instance holding the given handle.
 */
package com.sytenix.internal.jni;

/**
 * Base of the symbols built from symbol layers.
 */
public class CoreMultilayerSymbol extends CoreSymbol {
    protected CoreMultilayerSymbol() {
    }

    public static CoreMultilayerSymbol createCoreMultilayerSymbolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMultilayerSymbol instance = new CoreMultilayerSymbol();
        instance.mHandle = handle;
        return instance;
    }

}

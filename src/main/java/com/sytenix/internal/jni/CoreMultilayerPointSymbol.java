/*
 * Wraps an existing native multilayer point symbol handle; the factory is the only way to get one.
 */
package com.sytenix.internal.jni;

public class CoreMultilayerPointSymbol extends CoreMultilayerSymbol {
    protected CoreMultilayerPointSymbol() {
    }

    /**
     * A zero handle yields null instead of an empty wrapper.
     */
    public static CoreMultilayerPointSymbol createCoreMultilayerPointSymbolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMultilayerPointSymbol instance = new CoreMultilayerPointSymbol();
        instance.mHandle = handle;
        return instance;
    }

}

/*
 * Adds no members beyond its factory; it lets native handles be typed as this subclass of
 * CoreMarkerSymbol.
 */
package com.sytenix.internal.jni;

/**
 * Base of the marker symbols drawn in 3D.
 */
public class CoreMarkerSceneSymbol extends CoreMarkerSymbol {
    protected CoreMarkerSceneSymbol() {
    }

    /**
     * Handle 0 returns null; other handles are wrapped with no type check.
     */
    public static CoreMarkerSceneSymbol createCoreMarkerSceneSymbolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMarkerSceneSymbol instance = new CoreMarkerSceneSymbol();
        instance.mHandle = handle;
        return instance;
    }

}

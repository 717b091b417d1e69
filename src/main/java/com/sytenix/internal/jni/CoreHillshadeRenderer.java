/*
 * Wraps a native hillshade raster renderer handle; the factory returns null for 0 and otherwise
 * stores the handle as given.
 */
package com.sytenix.internal.jni;

public class CoreHillshadeRenderer extends CoreRasterRenderer {
    protected CoreHillshadeRenderer() {
    }

    public static CoreHillshadeRenderer createCoreHillshadeRendererFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreHillshadeRenderer instance = new CoreHillshadeRenderer();
        instance.mHandle = handle;
        return instance;
    }

}

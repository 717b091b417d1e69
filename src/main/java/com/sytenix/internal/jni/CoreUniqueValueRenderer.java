/*
 * Renderer subclass that only adds a factory for wrapping an existing native handle.
 */
package com.sytenix.internal.jni;

public class CoreUniqueValueRenderer extends CoreRenderer {
    protected CoreUniqueValueRenderer() {
    }

    /**
     * Zero yields null instead of a wrapper.
     */
    public static CoreUniqueValueRenderer createCoreUniqueValueRendererFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreUniqueValueRenderer instance = new CoreUniqueValueRenderer();
        instance.mHandle = handle;
        return instance;
    }

}

/*
 * Stretch-renderer wrapper whose only addition is a factory that adopts an existing native handle;
 * a zero handle yields null.
 */
package com.sytenix.internal.jni;

public class CoreBaseStretchRenderer extends CoreRasterRenderer {
    protected CoreBaseStretchRenderer() {
    }

    public static CoreBaseStretchRenderer createCoreBaseStretchRendererFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreBaseStretchRenderer instance = new CoreBaseStretchRenderer();
        instance.mHandle = handle;
        return instance;
    }

}

/*
 * Subclass of CoreElevationSource that adds only a factory; it stores the handle in the inherited
 * mHandle field.
 */
package com.sytenix.internal.jni;

public class CoreRasterElevationSource extends CoreElevationSource {
    protected CoreRasterElevationSource() {
    }

    /**
     * Returns null for 0; otherwise it returns a new wrapper holding the handle.
     */
    public static CoreRasterElevationSource createCoreRasterElevationSourceFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreRasterElevationSource instance = new CoreRasterElevationSource();
        instance.mHandle = handle;
        return instance;
    }

}

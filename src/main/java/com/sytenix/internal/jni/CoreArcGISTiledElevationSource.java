/*
 * Wraps an existing native elevation source handle in a Java object: handle 0 yields null, and any
 * other value is stored in the inherited mHandle field.
 */
package com.sytenix.internal.jni;

public class CoreArcGISTiledElevationSource extends CoreElevationSource {
    protected CoreArcGISTiledElevationSource() {
    }

    public static CoreArcGISTiledElevationSource createCoreArcGISTiledElevationSourceFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISTiledElevationSource instance = new CoreArcGISTiledElevationSource();
        instance.mHandle = handle;
        return instance;
    }

}

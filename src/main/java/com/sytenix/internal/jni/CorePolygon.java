/*
 * Wraps a native polygon handle; beyond the inherited multipart behavior it adds only conversion
 * to a polyline.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CorePolygon extends CoreMultipart {
    protected CorePolygon() {
    }

    public static CorePolygon createCorePolygonFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CorePolygon instance = new CorePolygon();
        instance.mHandle = handle;
        return instance;
    }

    public CorePolyline toPolyline() {
        // The result wraps a new handle from native code, and a 0 gives null.
        return CorePolyline.createCorePolylineFromHandle(nativeToPolyline(getHandle()));
    }

    private static native long nativeToPolyline(long handle);
}

/*
 * Wraps a native multipart geometry handle and picks the most specific Java wrapper for it.
 * createFromHandle asks native code for the object type and hands polylines and polygons to their
 * own factories. getParts wraps the part collection handle that native code returns for this
 * geometry.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreMultipart extends CoreGeometry {
    protected CoreMultipart() {
    }

    public static CoreMultipart createCoreMultipartFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMultipart instance = new CoreMultipart();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreMultipart createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // Any type other than polyline or polygon falls back to a plain multipart wrapper.
        switch (CoreGeometryType.fromValue(CoreGeometry.nativeGetObjectType(handle))) {
            case POLYLINE:
                return CorePolyline.createCorePolylineFromHandle(handle);
            case POLYGON:
                return CorePolygon.createCorePolygonFromHandle(handle);
            default:
                return createCoreMultipartFromHandle(handle);
        }
    }

    public CoreImmutablePartCollection getParts() {
        return CoreImmutablePartCollection.createCoreImmutablePartCollectionFromHandle(nativeGetParts(getHandle()));
    }

    private static native long nativeGetParts(long handle);
}

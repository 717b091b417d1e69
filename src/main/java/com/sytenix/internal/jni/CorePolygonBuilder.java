/*
 * Wraps a native polygon builder whose handle is inherited as mHandle from CoreMultipartBuilder,
 * and forwards each operation to a static native method keyed by that handle. Java geometry
 * arguments are passed as their handles, with null sent as 0. A native result of 0 comes back to
 * the caller as null.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CorePolygonBuilder extends CoreMultipartBuilder {
    /**
     * Leaves the handle unset so the factory below can adopt an existing native builder without
     * allocating a new one.
     */
    protected CorePolygonBuilder() {
    }

    public static CorePolygonBuilder createCorePolygonBuilderFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CorePolygonBuilder instance = new CorePolygonBuilder();
        instance.mHandle = handle;
        return instance;
    }

    public CorePolygonBuilder(CorePolygon polygon) {
        mHandle = nativeCreateWithPolygon((polygon != null ? polygon.getHandle() : 0));
    }

    public CorePolygonBuilder(CoreSpatialReference spatialReference) {
        mHandle = nativeCreateWithSpatialReference((spatialReference != null ? spatialReference.getHandle() : 0));
    }

    public void replaceGeometry(CorePolygon geometry) {
        nativeReplaceGeometry(getHandle(), (geometry != null ? geometry.getHandle() : 0));
    }

    public CorePolyline toPolyline() {
        return CorePolyline.createCorePolylineFromHandle(nativeToPolyline(getHandle()));
    }

    private static native long nativeCreateWithPolygon(long polygon);
    private static native long nativeCreateWithSpatialReference(long spatialReference);
    private static native void nativeReplaceGeometry(long handle, long geometry);
    private static native long nativeToPolyline(long handle);
}

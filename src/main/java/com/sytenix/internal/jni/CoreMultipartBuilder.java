/*
 * Wraps a native multipart geometry builder handle. createFromHandle reads the native builder type
 * and returns a polyline or polygon builder wrapper when it matches, and a plain one otherwise.
 * Point adds and part access go straight to native code with this builder's handle. Java wrappers
 * passed in are reduced to their handles, and null is sent as 0.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreMultipartBuilder extends CoreGeometryBuilder {
    protected CoreMultipartBuilder() {
    }

    public static CoreMultipartBuilder createCoreMultipartBuilderFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMultipartBuilder instance = new CoreMultipartBuilder();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreMultipartBuilder createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // Only the polyline and polygon builder types get a subclass; every other type value gets
        // the base wrapper built by createCoreMultipartBuilderFromHandle.
        switch (CoreGeometryBuilderType.fromValue(CoreGeometryBuilder.nativeGetObjectType(handle))) {
            case POLYLINEBUILDER:
                return CorePolylineBuilder.createCorePolylineBuilderFromHandle(handle);
            case POLYGONBUILDER:
                return CorePolygonBuilder.createCorePolygonBuilderFromHandle(handle);
            default:
                return createCoreMultipartBuilderFromHandle(handle);
        }
    }

    public long addPoint(CorePoint point) {
        return nativeAddPoint(getHandle(), (point != null ? point.getHandle() : 0));
    }

    public long addPointXY(double x, double y) {
        return nativeAddPointXY(getHandle(), x, y);
    }

    public long addPointXYZ(double x, double y, double z) {
        return nativeAddPointXYZ(getHandle(), x, y, z);
    }

    /**
     * Each call builds a new CoreMutablePartCollection wrapper around the returned handle, or
     * returns null for 0; that wrapper destroys its handle when disposed or finalized.
     */
    public CoreMutablePartCollection getParts() {
        return CoreMutablePartCollection.createCoreMutablePartCollectionFromHandle(nativeGetParts(getHandle()));
    }

    public void setParts(CoreMutablePartCollection parts) {
        nativeSetParts(getHandle(), (parts != null ? parts.getHandle() : 0));
    }

    private static native long nativeAddPoint(long handle, long point);
    private static native long nativeAddPointXY(long handle, double x, double y);
    private static native long nativeAddPointXYZ(long handle, double x, double y, double z);
    private static native long nativeGetParts(long handle);
    private static native void nativeSetParts(long handle, long parts);
}

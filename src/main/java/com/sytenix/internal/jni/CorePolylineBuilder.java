/*
 * Wraps a native polyline builder held in the inherited mHandle. The builder is created from an
 * existing polyline or from a spatial reference, and replaceGeometry swaps in another polyline.
 * Null arguments reach the native side as handle 0.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CorePolylineBuilder extends CoreMultipartBuilder {
    /**
     * Leaves the handle unset so the factory can adopt a native builder created elsewhere.
     */
    protected CorePolylineBuilder() {
    }

    public static CorePolylineBuilder createCorePolylineBuilderFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CorePolylineBuilder instance = new CorePolylineBuilder();
        instance.mHandle = handle;
        return instance;
    }

    public CorePolylineBuilder(CorePolyline polyline) {
        mHandle = nativeCreateWithPolyline((polyline != null ? polyline.getHandle() : 0));
    }

    public CorePolylineBuilder(CoreSpatialReference spatialReference) {
        mHandle = nativeCreateWithSpatialReference((spatialReference != null ? spatialReference.getHandle() : 0));
    }

    public void replaceGeometry(CorePolyline geometry) {
        nativeReplaceGeometry(getHandle(), (geometry != null ? geometry.getHandle() : 0));
    }

    private static native long nativeCreateWithPolyline(long polyline);
    private static native long nativeCreateWithSpatialReference(long spatialReference);
    private static native void nativeReplaceGeometry(long handle, long geometry);
}

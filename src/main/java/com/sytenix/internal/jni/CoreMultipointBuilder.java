/*
 * Wraps a native builder for multipoint geometries, created from an existing multipoint, from a
 * spatial reference, or adopted from a raw handle. Point access and geometry replacement pass this
 * builder's handle to native code, with null arguments sent as handle 0.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreMultipointBuilder extends CoreGeometryBuilder {
    protected CoreMultipointBuilder() {
    }

    public static CoreMultipointBuilder createCoreMultipointBuilderFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMultipointBuilder instance = new CoreMultipointBuilder();
        instance.mHandle = handle;
        return instance;
    }

    public CoreMultipointBuilder(CoreMultipoint multipoint) {
        // A null multipoint reaches native code as handle 0.
        mHandle = nativeCreateWithMultipoint((multipoint != null ? multipoint.getHandle() : 0));
    }

    public CoreMultipointBuilder(CoreSpatialReference spatialReference) {
        mHandle = nativeCreateWithSpatialReference((spatialReference != null ? spatialReference.getHandle() : 0));
    }

    /**
     * Returns a new CoreMutablePointCollection wrapper on each call, or null when native code
     * gives back 0; each wrapper destroys its handle when disposed.
     */
    public CoreMutablePointCollection getPoints() {
        return CoreMutablePointCollection.createCoreMutablePointCollectionFromHandle(nativeGetPoints(getHandle()));
    }

    public void setPoints(CoreMutablePointCollection points) {
        nativeSetPoints(getHandle(), (points != null ? points.getHandle() : 0));
    }

    public void replaceGeometry(CoreMultipoint geometry) {
        nativeReplaceGeometry(getHandle(), (geometry != null ? geometry.getHandle() : 0));
    }

    private static native long nativeCreateWithMultipoint(long multipoint);
    private static native long nativeCreateWithSpatialReference(long spatialReference);
    private static native long nativeGetPoints(long handle);
    private static native void nativeSetPoints(long handle, long points);
    private static native void nativeReplaceGeometry(long handle, long geometry);
}

/*
 * Wraps a native KML multi-geometry built from an array of geometry handles and returns its
 * members as a vector wrapper. Both directions cross the boundary as handles: a null array is
 * passed as 0, and the factory returns null for a 0 handle.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native KML MultiGeometry handle.
 */
public class CoreKMLMultiGeometry extends CoreKMLGeometry {
    protected CoreKMLMultiGeometry() {
    }

    public static CoreKMLMultiGeometry createCoreKMLMultiGeometryFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLMultiGeometry instance = new CoreKMLMultiGeometry();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLMultiGeometry(CoreArray kmlGeometries) {
        mHandle = nativeCreateWithKmlGeometries((kmlGeometries != null ? kmlGeometries.getHandle() : 0));
    }

    public CoreVector getKMLGeometries() {
        return CoreVector.createCoreVectorFromHandle(nativeGetKMLGeometries(getHandle()));
    }

    private static native long nativeCreateWithKmlGeometries(long kmlGeometries);
    private static native long nativeGetKMLGeometries(long handle);
}

/*
 * Wraps a native trace result carrying the traced geometry in three forms, each read by its own
 * getter that wraps the returned handle in a new multipoint, polygon or polyline object.
 */
package com.sytenix.internal.jni;

/**
 * A trace result object that returns the geometry of the trace as a multipoint, polygon and polyline.
 */
public class CoreUtilityGeometryTraceResult extends CoreUtilityTraceResult {
    private CoreUtilityGeometryTraceResult() {
    }

    /**
     * Only a nonzero handle produces a wrapper; a handle left by the base constructor is released
     * through CoreUtilityTraceResult.nativeDestroy before the given one is stored.
     */
    public static CoreUtilityGeometryTraceResult createCoreUtilityGeometryTraceResultFromHandle(long handle) {
        CoreUtilityGeometryTraceResult cppObj = null;
        if (handle != 0) {
            cppObj = new CoreUtilityGeometryTraceResult();
            if (cppObj.mHandle != 0) {
                CoreUtilityTraceResult.nativeDestroy(cppObj.mHandle);
            }
            cppObj.mHandle = handle;
        }
        return cppObj;
    }

    private static native long nativeGetMultipoint(long mHandle);

    public CoreMultipoint getMultipoint() {
        // Each getter returns a new wrapper per call, or whatever the geometry factory yields for
        // a zero handle.
        return CoreMultipoint.createCoreMultipointFromHandle(nativeGetMultipoint(getHandle()));
    }

    private static native long nativeGetPolygon(long mHandle);

    public CorePolygon getPolygon() {
        return CorePolygon.createCorePolygonFromHandle(nativeGetPolygon(getHandle()));
    }

    private static native long nativeGetPolyline(long mHandle);

    public CorePolyline getPolyline() {
        return CorePolyline.createCorePolylineFromHandle(nativeGetPolyline(getHandle()));
    }
}

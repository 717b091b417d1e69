/*
 * Wraps a native linear-distance parameter: a distance plus a unit given as a geoprocessing unit
 * code, a linear unit object or a linear unit id. Each constructor allocates a matching native
 * object. Getters and setters read and write through the handle, and unit codes are converted with
 * the enum's fromValue.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native geoprocessing linear unit handle.
 */
public class CoreGeoprocessingLinearUnit extends CoreGeoprocessingParameter {
    public static CoreGeoprocessingLinearUnit createCoreGeoprocessingLinearUnitFromHandle(long handle) {
        CoreGeoprocessingLinearUnit proxy = null;
        if (handle != 0) {
            // The public constructor allocates a native object, which the guard destroys before
            // the given handle replaces it.
            proxy = new CoreGeoprocessingLinearUnit();
            if (proxy.mHandle != 0) {
                CoreGeoprocessingParameter.nativeDestroy(proxy.mHandle);
            }
            proxy.mHandle = handle;
        }
        return proxy;
    }


    public CoreGeoprocessingLinearUnit() {
        mHandle = nativeCreate();
    }

    public CoreGeoprocessingLinearUnit(double distance) {
        // Only the distance is given; the unit is left to the native object's default.
        mHandle = nativeCreateWithDistance(distance);
    }

    public CoreGeoprocessingLinearUnit(double distance, CoreGeoprocessingLinearUnits units) {
        // units must not be null, since its code is read directly; the same holds for linearUnitId
        // below.
        mHandle = nativeCreateWithDistanceUnits(distance, units.getValue());
    }

    public CoreGeoprocessingLinearUnit(double distance, CoreLinearUnit linearUnit) {
        // A null linear unit is passed to native code as handle 0.
        mHandle = nativeCreateWithDistanceLinearUnit(distance, (linearUnit != null ? linearUnit.getHandle() : 0));
    }

    public CoreGeoprocessingLinearUnit(double distance, CoreLinearUnitId linearUnitId) {
        mHandle = nativeCreateWithDistanceLinearUnitId(distance, linearUnitId.getValue());
    }

    public double getDistance() {
        return nativeGetDistance(getHandle());
    }

    public void setDistance(double value) {
        nativeSetDistance(getHandle(), value);
    }

    public CoreLinearUnit getLinearUnit() {
        return CoreLinearUnit.createCoreLinearUnitFromHandle(nativeGetLinearUnit(getHandle()));
    }

    public CoreGeoprocessingLinearUnits getUnit() {
        // Throws UnsupportedOperationException if the native code matches no constant.
        return CoreGeoprocessingLinearUnits.fromValue(nativeGetUnit(getHandle()));
    }

    public void setUnit(CoreGeoprocessingLinearUnits value) {
        // value must not be null, because getValue is called on it.
        nativeSetUnit(getHandle(), value.getValue());
    }

    private static native long nativeCreate();
    private static native long nativeCreateWithDistance(double distance);
    private static native long nativeCreateWithDistanceUnits(double distance, int units);
    private static native long nativeCreateWithDistanceLinearUnit(double distance, long linearUnit);
    private static native long nativeCreateWithDistanceLinearUnitId(double distance, int linearUnitId);
    private static native double nativeGetDistance(long handle);
    private static native void nativeSetDistance(long handle, double value);
    private static native long nativeGetLinearUnit(long handle);
    private static native int nativeGetUnit(long handle);
    private static native void nativeSetUnit(long handle, int value);
}

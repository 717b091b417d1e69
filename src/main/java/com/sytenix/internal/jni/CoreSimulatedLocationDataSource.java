/*
 * Drives a native simulated location source held in the handle inherited from
 * CoreLocationDataSource. The public constructor allocates the native object. Locations are
 * supplied as a polyline, with or without simulation parameters, and the current index and
 * iteration rate are read and written directly on the native side.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native SimulatedLocationDataSource handle.
 */
public class CoreSimulatedLocationDataSource extends CoreLocationDataSource {
    public static CoreSimulatedLocationDataSource createCoreSimulatedLocationDataSourceFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // The public constructor runs here and allocates its own native object. That handle is
        // destroyed before being overwritten by the one passed in; otherwise it would stay
        // allocated with nothing referring to it.
        CoreSimulatedLocationDataSource instance = new CoreSimulatedLocationDataSource();
        if (instance.mHandle != 0) {
            CoreLocationDataSource.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreSimulatedLocationDataSource() {
        super(0);
        mHandle = nativeCreate();
    }

    public int getCurrentLocationIndex() {
        return nativeGetCurrentLocationIndex(getHandle());
    }

    public void setCurrentLocationIndex(int value) {
        // No range check is made here before the int reaches native code.
        nativeSetCurrentLocationIndex(getHandle(), value);
    }

    public double getIterationRate() {
        return nativeGetIterationRate(getHandle());
    }

    public void setIterationRate(double value) {
        nativeSetIterationRate(getHandle(), value);
    }

    public CoreVector getLocations() {
        return CoreVector.createCoreVectorFromHandle(nativeGetLocations(getHandle()));
    }

    public void setLocationsWithPolyline(CorePolyline polyline) {
        nativeSetLocationsWithPolyline(getHandle(), (polyline != null ? polyline.getHandle() : 0));
    }

    public void setLocationsWithPolylineAndParameters(CorePolyline polyline, CoreSimulationParameters parameters) {
        // Either argument may be null and is then sent as handle 0.
        nativeSetLocationsWithPolylineAndParameters(getHandle(), (polyline != null ? polyline.getHandle() : 0), (parameters != null ? parameters.getHandle() : 0));
    }

    private static native long nativeCreate();
    private static native int nativeGetCurrentLocationIndex(long handle);
    private static native void nativeSetCurrentLocationIndex(long handle, int value);
    private static native double nativeGetIterationRate(long handle);
    private static native void nativeSetIterationRate(long handle, double value);
    private static native long nativeGetLocations(long handle);
    private static native void nativeSetLocationsWithPolyline(long handle, long polyline);
    private static native void nativeSetLocationsWithPolylineAndParameters(long handle, long polyline, long parameters);
}

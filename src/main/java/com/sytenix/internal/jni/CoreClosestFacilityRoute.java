/*
 * Wraps a native closest facility route handle and reads its values: curb approaches as enums,
 * cost per named attribute, direction maneuvers as a CoreArray, start and end times as
 * CoreDateTime, the route geometry as a CorePolyline, and several double measures. Every getter
 * forwards mHandle to a static native method and then wraps or converts the result, so object
 * results are new wrappers with their own handles. Release happens at most once, through dispose,
 * close or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native closest facility route handle.
 */
public class CoreClosestFacilityRoute implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreClosestFacilityRoute() {
    }

    /**
     * Adopts the handle as is; 0 gives null, which is how a route lookup on a result can come back
     * null.
     */
    public static CoreClosestFacilityRoute createCoreClosestFacilityRouteFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreClosestFacilityRoute instance = new CoreClosestFacilityRoute();
        instance.mHandle = handle;
        return instance;
    }

    public CoreCurbApproach getArrivalCurbApproach() {
        return CoreCurbApproach.fromValue(nativeGetArrivalCurbApproach(getHandle()));
    }

    /**
     * Looks up the cost by attribute name, which native code receives unchanged.
     */
    public double getCost(String attributeName) {
        return nativeGetCost(getHandle(), attributeName);
    }

    public CoreCurbApproach getDepartureCurbApproach() {
        return CoreCurbApproach.fromValue(nativeGetDepartureCurbApproach(getHandle()));
    }

    public CoreArray getDirectionManeuvers() {
        return CoreArray.createFromHandle(nativeGetDirectionManeuvers(getHandle()));
    }

    /**
     * Returns null when native code returns handle 0; the same holds for the start time and the
     * route geometry.
     */
    public CoreDateTime getEndTime() {
        return CoreDateTime.createCoreDateTimeFromHandle(nativeGetEndTime(getHandle()));
    }

    /**
     * Doubles pass through from native code unchanged, with no unit conversion on the Java side.
     */
    public double getEndTimeShift() {
        return nativeGetEndTimeShift(getHandle());
    }

    public CorePolyline getRouteGeometry() {
        return CorePolyline.createCorePolylineFromHandle(nativeGetRouteGeometry(getHandle()));
    }

    public CoreDateTime getStartTime() {
        return CoreDateTime.createCoreDateTimeFromHandle(nativeGetStartTime(getHandle()));
    }

    public double getStartTimeShift() {
        return nativeGetStartTimeShift(getHandle());
    }

    public double getTotalLength() {
        return nativeGetTotalLength(getHandle());
    }

    public double getTotalTime() {
        return nativeGetTotalTime(getHandle());
    }

    public double getTravelTime() {
        return nativeGetTravelTime(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Frees the helper first, then the native route, then sets mHandle to 0; the flag makes repeat
     * calls no-ops.
     */
    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native int nativeGetArrivalCurbApproach(long handle);
    private static native double nativeGetCost(long handle, String attributeName);
    private static native int nativeGetDepartureCurbApproach(long handle);
    private static native long nativeGetDirectionManeuvers(long handle);
    private static native long nativeGetEndTime(long handle);
    private static native double nativeGetEndTimeShift(long handle);
    private static native long nativeGetRouteGeometry(long handle);
    private static native long nativeGetStartTime(long handle);
    private static native double nativeGetStartTimeShift(long handle);
    private static native double nativeGetTotalLength(long handle);
    private static native double nativeGetTotalTime(long handle);
    private static native double nativeGetTravelTime(long handle);
}

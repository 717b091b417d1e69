/*
 * Wraps a native closest facility result handle and exposes its contents through getters only. The
 * directions language comes back as a decoded UTF-8 string, while facilities, incidents, messages,
 * barriers, per-facility costs and ranked facility indexes come back as CoreArray wrappers.
 * getRoute selects one route by facility and incident index and wraps it as a
 * CoreClosestFacilityRoute. Lifetime follows the single-release dispose, close and finalize
 * pattern, with mHandle set to 0 once released.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native closest facility result handle.
 */
public class CoreClosestFacilityResult implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreClosestFacilityResult() {
    }

    /**
     * Adopts the handle as is; a handle of 0 gives null.
     */
    public static CoreClosestFacilityResult createCoreClosestFacilityResultFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreClosestFacilityResult instance = new CoreClosestFacilityResult();
        instance.mHandle = handle;
        return instance;
    }

    public String getDirectionsLanguage() {
        byte[] bytes = nativeGetDirectionsLanguage(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreArray getFacilities() {
        return CoreArray.createFromHandle(nativeGetFacilities(getHandle()));
    }

    /**
     * Returns the costs for one facility under the named cost attribute; the index goes to native
     * code with no bounds check on the Java side.
     */
    public CoreArray getFacilityCosts(String attributeName, int facilityIndex) {
        return CoreArray.createFromHandle(nativeGetFacilityCosts(getHandle(), attributeName, facilityIndex));
    }

    public CoreArray getIncidents() {
        return CoreArray.createFromHandle(nativeGetIncidents(getHandle()));
    }

    public CoreArray getMessages() {
        return CoreArray.createFromHandle(nativeGetMessages(getHandle()));
    }

    public CoreArray getPointBarriers() {
        return CoreArray.createFromHandle(nativeGetPointBarriers(getHandle()));
    }

    public CoreArray getPolygonBarriers() {
        return CoreArray.createFromHandle(nativeGetPolygonBarriers(getHandle()));
    }

    public CoreArray getPolylineBarriers() {
        return CoreArray.createFromHandle(nativeGetPolylineBarriers(getHandle()));
    }

    /**
     * Returns the ranked facility indexes for the given incident index, which is passed on
     * unchecked.
     */
    public CoreArray getRankedFacilityIndexes(int incidentIndex) {
        return CoreArray.createFromHandle(nativeGetRankedFacilityIndexes(getHandle(), incidentIndex));
    }

    /**
     * Wraps the route for the facility and incident pair; returns null when native code returns
     * handle 0, and each call yields a new wrapper that needs its own disposal.
     */
    public CoreClosestFacilityRoute getRoute(int facilityIndex, int incidentIndex) {
        return CoreClosestFacilityRoute.createCoreClosestFacilityRouteFromHandle(nativeGetRoute(getHandle(), facilityIndex, incidentIndex));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Frees the helper, if set, before the native result, then zeroes the handle; the atomic flag
     * lets only the first call do this.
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
    private static native byte[] nativeGetDirectionsLanguage(long handle);
    private static native long nativeGetFacilities(long handle);
    private static native long nativeGetFacilityCosts(long handle, String attributeName, int facilityIndex);
    private static native long nativeGetIncidents(long handle);
    private static native long nativeGetMessages(long handle);
    private static native long nativeGetPointBarriers(long handle);
    private static native long nativeGetPolygonBarriers(long handle);
    private static native long nativeGetPolylineBarriers(long handle);
    private static native long nativeGetRankedFacilityIndexes(long handle, int incidentIndex);
    private static native long nativeGetRoute(long handle, int facilityIndex, int incidentIndex);
}

/*
 * Wraps a native indoors location data source configuration whose accessors each read or write one
 * native setting: info messages, GNSS, IPS area snapping, motion and stationary smoothing, and
 * path snapping with its distance and unit. The public constructor creates a new native
 * configuration, clone copies it on the native side, and the instance ID is fetched once and then
 * cached. The handle is released at most once, through close, dispose or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native IndoorsLocationDataSourceConfiguration handle.
 */
public class CoreIndoorsLocationDataSourceConfiguration implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * The public no-arg constructor already allocates a native configuration, so that one is
     * destroyed here before the given handle is adopted; without this step each wrapped handle
     * would leak a native object. A zero handle returns null before anything is constructed.
     */
    public static CoreIndoorsLocationDataSourceConfiguration createCoreIndoorsLocationDataSourceConfigurationFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreIndoorsLocationDataSourceConfiguration instance = new CoreIndoorsLocationDataSourceConfiguration();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreIndoorsLocationDataSourceConfiguration() {
        mHandle = nativeCreate();
    }

    /**
     * Copies on the native side and wraps the returned handle in a new wrapper that is disposed on
     * its own; the result is null if the native clone returns 0.
     */
    public CoreIndoorsLocationDataSourceConfiguration clone() {
        return CoreIndoorsLocationDataSourceConfiguration.createCoreIndoorsLocationDataSourceConfigurationFromHandle(nativeClone(getHandle()));
    }

    public boolean getAreInfoMessagesEnabled() {
        return nativeGetAreInfoMessagesEnabled(getHandle());
    }

    public void setAreInfoMessagesEnabled(boolean value) {
        nativeSetAreInfoMessagesEnabled(getHandle(), value);
    }

    public double getPathSnappingDistance() {
        return nativeGetPathSnappingDistance(getHandle());
    }

    /**
     * The distance is passed as given with no check here; its unit is a separate setting.
     */
    public void setPathSnappingDistance(double value) {
        nativeSetPathSnappingDistance(getHandle(), value);
    }

    public CoreLinearUnit getPathSnappingUnit() {
        return CoreLinearUnit.createCoreLinearUnitFromHandle(nativeGetPathSnappingUnit(getHandle()));
    }

    /**
     * A null unit is sent to the native side as handle 0.
     */
    public void setPathSnappingUnit(CoreLinearUnit value) {
        nativeSetPathSnappingUnit(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public boolean isGNSSEnabled() {
        return nativeGetIsGNSSEnabled(getHandle());
    }

    public void setGNSSEnabled(boolean value) {
        nativeSetGNSSEnabled(getHandle(), value);
    }

    public boolean isIPSAreaSnappingEnabled() {
        return nativeGetIsIPSAreaSnappingEnabled(getHandle());
    }

    public void setIPSAreaSnappingEnabled(boolean value) {
        nativeSetIPSAreaSnappingEnabled(getHandle(), value);
    }

    public boolean isMotionSmoothingEnabled() {
        return nativeGetIsMotionSmoothingEnabled(getHandle());
    }

    public void setMotionSmoothingEnabled(boolean value) {
        nativeSetMotionSmoothingEnabled(getHandle(), value);
    }

    public boolean isPathSnappingEnabled() {
        return nativeGetIsPathSnappingEnabled(getHandle());
    }

    public void setPathSnappingEnabled(boolean value) {
        nativeSetPathSnappingEnabled(getHandle(), value);
    }

    public boolean isStationarySmoothingEnabled() {
        return nativeGetIsStationarySmoothingEnabled(getHandle());
    }

    public void setStationarySmoothingEnabled(boolean value) {
        nativeSetStationarySmoothingEnabled(getHandle(), value);
    }

    /**
     * Cached instance ID, null until first requested; volatile makes a value stored by one thread
     * visible to the others.
     */
    private volatile Long mInstanceId;

    /**
     * Queries the native side only while nothing is cached and then returns the cached value. Two
     * threads racing on the first call may both query it, and the later write is the one kept.
     */
    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet makes the release happen at most once across close, dispose and finalize.
        // The weak global reference helper is destroyed before the native handle, and the handle
        // is zeroed afterward so getHandle() reports 0.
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
    private static native long nativeCreate();
    private static native long nativeClone(long handle);
    private static native boolean nativeGetAreInfoMessagesEnabled(long handle);
    private static native void nativeSetAreInfoMessagesEnabled(long handle, boolean value);
    private static native double nativeGetPathSnappingDistance(long handle);
    private static native void nativeSetPathSnappingDistance(long handle, double value);
    private static native long nativeGetPathSnappingUnit(long handle);
    private static native void nativeSetPathSnappingUnit(long handle, long value);
    private static native boolean nativeGetIsGNSSEnabled(long handle);
    private static native void nativeSetGNSSEnabled(long handle, boolean value);
    private static native boolean nativeGetIsIPSAreaSnappingEnabled(long handle);
    private static native void nativeSetIPSAreaSnappingEnabled(long handle, boolean value);
    private static native boolean nativeGetIsMotionSmoothingEnabled(long handle);
    private static native void nativeSetMotionSmoothingEnabled(long handle, boolean value);
    private static native boolean nativeGetIsPathSnappingEnabled(long handle);
    private static native void nativeSetPathSnappingEnabled(long handle, boolean value);
    private static native boolean nativeGetIsStationarySmoothingEnabled(long handle);
    private static native void nativeSetStationarySmoothingEnabled(long handle, boolean value);
    private static native long nativeGetInstanceId(long handle);
}

/*
 * Read-only wrapper over a native distance result. The two azimuths and the distance come back as
 * doubles, and their units come back as handles wrapped in new CoreAngularUnit and CoreLinearUnit
 * objects. Instances are made only through createCoreGeodeticDistanceResultFromHandle, because the
 * only constructor is protected. dispose releases the handle once, through close or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native geodetic distance result handle.
 */
public class CoreGeodeticDistanceResult implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeodeticDistanceResult() {
    }

    /**
     * Returns null for handle 0. Otherwise the new wrapper owns the handle and destroys it when
     * disposed.
     */
    public static CoreGeodeticDistanceResult createCoreGeodeticDistanceResultFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeodeticDistanceResult instance = new CoreGeodeticDistanceResult();
        instance.mHandle = handle;
        return instance;
    }

    public double getAzimuth1() {
        // Its unit is the one returned by getAzimuthUnit, and this method does no conversion.
        return nativeGetAzimuth1(getHandle());
    }

    public double getAzimuth2() {
        return nativeGetAzimuth2(getHandle());
    }

    public CoreAngularUnit getAzimuthUnit() {
        // A new wrapper is built on every call, or null is returned when the native side yields 0.
        return CoreAngularUnit.createCoreAngularUnitFromHandle(nativeGetAzimuthUnit(getHandle()));
    }

    public double getDistance() {
        return nativeGetDistance(getHandle());
    }

    public CoreLinearUnit getDistanceUnit() {
        // Each call returns its own CoreLinearUnit wrapper that owns the returned handle.
        return CoreLinearUnit.createCoreLinearUnitFromHandle(nativeGetDistanceUnit(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Only the first call does work. The helper, if any, is destroyed before the result object,
     * and mHandle ends at 0.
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
    private static native double nativeGetAzimuth1(long handle);
    private static native double nativeGetAzimuth2(long handle);
    private static native long nativeGetAzimuthUnit(long handle);
    private static native double nativeGetDistance(long handle);
    private static native long nativeGetDistanceUnit(long handle);
}

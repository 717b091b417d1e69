/*
 * Owns one native analysis handle and frees it at most once, through dispose, close or
 * finalization. createFromHandle asks native code for the object type and passes the same handle
 * to the matching subclass factory, so callers get the most specific wrapper. The instance id is
 * read from native code on first use and then cached. Subclasses override disposeCallbacks to
 * detach their callbacks before the handle is destroyed.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreAnalysis implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    /**
     * Native weak-reference helper; dispose destroys it and resets it to 0 when it is non-zero.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Flips to true on the first dispose, so later calls, including the one from finalize, do
     * nothing.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreAnalysis() {
    }

    public static CoreAnalysis createCoreAnalysisFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreAnalysis instance = new CoreAnalysis();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreAnalysis createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreAnalysisType objectType = CoreAnalysisType.fromValue(nativeGetObjectType(handle));
        // Example: a native type value of 3 maps to LOCATIONLINEOFSIGHT and yields a
        // CoreLocationLineOfSight. GEOELEMENTVIEWSHED has no case, so it falls to default and gets
        // a plain CoreAnalysis. An unknown value throws inside fromValue before the switch runs.
        switch (objectType) {
            case GEOELEMENTLINEOFSIGHT:
                return CoreGeoElementLineOfSight.createCoreGeoElementLineOfSightFromHandle(handle);
            case LOCATIONDISTANCEMEASUREMENT:
                return CoreLocationDistanceMeasurement.createCoreLocationDistanceMeasurementFromHandle(handle);
            case LOCATIONLINEOFSIGHT:
                return CoreLocationLineOfSight.createCoreLocationLineOfSightFromHandle(handle);
            case LOCATIONVIEWSHED:
                return CoreLocationViewshed.createCoreLocationViewshedFromHandle(handle);
            default:
                return createCoreAnalysisFromHandle(handle);
        }
    }

    public CoreAnalysisType getObjectType() {
        return CoreAnalysisType.fromValue(nativeGetObjectType(getHandle()));
    }

    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // Fetched lazily on the first call and kept in the volatile field, so later calls skip the
        // native call.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    protected void disposeCallbacks() {
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The flag is set even when the handle is 0, so a wrapper without a handle becomes
        // disposed without any native call.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // Runs subclass callback cleanup while mHandle is still valid, before nativeDestroy
            // frees it.
            disposeCallbacks();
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
    private static native int nativeGetObjectType(long handle);
    private static native long nativeGetInstanceId(long handle);
}

/*
 * Base wrapper for native geoprocessing parameter handles; it owns one handle and releases it
 * exactly once through close, dispose or finalization. createFromHandle reads the native type code
 * and hands the handle to the matching subclass factory, falling back to a plain base wrapper.
 * Subclasses share the handle field and the static destroy call.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native geoprocessing parameter handle.
 */
public class CoreGeoprocessingParameter implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native handle owned by this wrapper; 0 means there is none or it has already been disposed.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so that the native destroy runs at most once, even across threads or a later
     * finalizer.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeoprocessingParameter() {
    }

    public static CoreGeoprocessingParameter createCoreGeoprocessingParameterFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeoprocessingParameter instance = new CoreGeoprocessingParameter();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreGeoprocessingParameter createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // An unrecognised code makes fromValue throw UnsupportedOperationException before any
        // wrapper exists; UNKNOWN reaches the default branch.
        switch (CoreGeoprocessingParameterType.fromValue(nativeGetObjectType(handle))) {
            case GEOPROCESSINGFEATURES:
                return CoreGeoprocessingFeatures.createCoreGeoprocessingFeaturesFromHandle(handle);
            case GEOPROCESSINGFEATURESET:
                return CoreGeoprocessingFeatureSet.createCoreGeoprocessingFeatureSetFromHandle(handle);
            case GEOPROCESSINGLINEARUNIT:
                return CoreGeoprocessingLinearUnit.createCoreGeoprocessingLinearUnitFromHandle(handle);
            case GEOPROCESSINGLONG:
                return CoreGeoprocessingLong.createCoreGeoprocessingLongFromHandle(handle);
            default:
                return createCoreGeoprocessingParameterFromHandle(handle);
        }
    }

    public CoreGeoprocessingParameterType getObjectType() {
        return CoreGeoprocessingParameterType.fromValue(nativeGetObjectType(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The flag is set even when the handle is 0, so every later call does nothing.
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
            // super.finalize runs in finally, so it still runs if dispose throws.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native int nativeGetObjectType(long handle);
}

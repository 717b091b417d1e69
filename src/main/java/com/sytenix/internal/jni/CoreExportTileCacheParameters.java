/*
 * Holds the settings for a tile cache export in a native object: area of interest, compression
 * quality and level ids. The public constructor creates a fresh native object, while the factory
 * adopts an existing handle. Each getter and setter forwards the handle to one native call. The
 * instance id is fetched once and then cached.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportTileCacheParameters implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CoreExportTileCacheParameters createCoreExportTileCacheParametersFromHandle(long handle) {
        CoreExportTileCacheParameters instance = null;
        if (handle != 0) {
            instance = new CoreExportTileCacheParameters();
            // Unlike the classes with an empty constructor, the public constructor here has
            // already called nativeCreate. That fresh native object is destroyed before the given
            // handle replaces it; without this, each adoption would leave one native object
            // unreleased.
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreExportTileCacheParameters() {
        mHandle = nativeCreate();
    }

    @Override
    public CoreExportTileCacheParameters clone() {
        // Wraps the handle returned by nativeClone in a new wrapper that owns it and must be
        // disposed on its own; Object.clone is not used.
        return CoreExportTileCacheParameters.createCoreExportTileCacheParametersFromHandle(nativeClone(getHandle()));
    }

    public CoreGeometry getAreaOfInterest() {
        return CoreGeometry.createFromHandle(nativeGetAreaOfInterest(getHandle()));
    }

    public void setAreaOfInterest(CoreGeometry value) {
        // A null geometry is sent as handle 0.
        nativeSetAreaOfInterest(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public float getCompressionQuality() {
        return nativeGetCompressionQuality(getHandle());
    }

    public void setCompressionQuality(float value) {
        nativeSetCompressionQuality(getHandle(), value);
    }

    public CoreVector getLevelIds() {
        return CoreVector.createCoreVectorFromHandle(nativeGetLevelIds(getHandle()));
    }

    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // This is a lazy cache in a volatile field. Two threads may both call the native getter
        // the first time, and the last write wins; later calls skip native code.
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
    private static native long nativeGetAreaOfInterest(long handle);
    private static native void nativeSetAreaOfInterest(long handle, long value);
    private static native float nativeGetCompressionQuality(long handle);
    private static native void nativeSetCompressionQuality(long handle, float value);
    private static native long nativeGetLevelIds(long handle);
    private static native long nativeGetInstanceId(long handle);
}

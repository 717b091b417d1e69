/*
 * Wraps a native geoprocessing result and gives its output dictionary and map image layer as
 * wrappers over handles fetched on each call. It owns its handle and frees it once through close,
 * dispose or finalization. Instances come from the handle factory, because the constructor is
 * protected.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native geoprocessing result handle.
 */
public class CoreGeoprocessingResult implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeoprocessingResult() {
    }

    public static CoreGeoprocessingResult createCoreGeoprocessingResultFromHandle(long handle) {
        // A zero handle yields null instead of an empty wrapper.
        if (handle == 0) {
            return null;
        }
        CoreGeoprocessingResult instance = new CoreGeoprocessingResult();
        instance.mHandle = handle;
        return instance;
    }

    public CoreArcGISMapImageLayer getMapImageLayer() {
        return CoreArcGISMapImageLayer.createCoreArcGISMapImageLayerFromHandle(nativeGetMapImageLayer(getHandle()));
    }

    public CoreDictionary getOutputs() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetOutputs(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first call proceeds. The helper is released before the native object is
        // destroyed, and the handle is zeroed, so getters called afterwards pass 0.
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
            // Runs dispose for wrappers that were never closed; super.finalize still runs if
            // dispose throws.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeGetMapImageLayer(long handle);
    private static native long nativeGetOutputs(long handle);
}

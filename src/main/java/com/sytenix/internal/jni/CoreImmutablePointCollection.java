/*
 * Exposes only queries on a native point collection: size, emptiness, spatial reference, lookup by
 * index and index of a given point. Point results are wrapped by the CorePoint factory from the
 * handle native code returns. The wrapper owns the handle and releases it at most once through
 * close, dispose or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native read-only point collection handle.
 */
public class CoreImmutablePointCollection implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreImmutablePointCollection() {
    }

    /**
     * Zero yields null; otherwise the handle is adopted and destroyed on dispose.
     */
    public static CoreImmutablePointCollection createCoreImmutablePointCollectionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreImmutablePointCollection instance = new CoreImmutablePointCollection();
        instance.mHandle = handle;
        return instance;
    }

    public boolean getIsEmpty() {
        return nativeGetIsEmpty(getHandle());
    }

    public CorePoint getPoint(long index) {
        // Unlike part lookup, the index here is a long, matching the width of getSize.
        return CorePoint.createCorePointFromHandle(nativeGetPoint(getHandle(), index));
    }

    public long indexOf(CorePoint point) {
        // A null point is sent as handle 0; the result is the index native code reports.
        return nativeIndexOf(getHandle(), (point != null ? point.getHandle() : 0));
    }

    public long getSize() {
        return nativeGetSize(getHandle());
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The first caller wins the flag; the helper, if any, is freed before the handle.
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
    private static native boolean nativeGetIsEmpty(long handle);
    private static native long nativeGetPoint(long handle, long index);
    private static native long nativeIndexOf(long handle, long point);
    private static native long nativeGetSize(long handle);
    private static native long nativeGetSpatialReference(long handle);
}

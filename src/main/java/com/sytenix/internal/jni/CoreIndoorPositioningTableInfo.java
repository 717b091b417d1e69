/*
 * Wraps a native indoor-positioning table info handle and exposes its global ID and its feature
 * table, each as a new wrapper built from the handle the native side returns. The handle is
 * released at most once, through close, dispose or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native IndoorPositioningTableInfo handle.
 */
public class CoreIndoorPositioningTableInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreIndoorPositioningTableInfo() {
    }

    /**
     * A zero handle yields null rather than a wrapper; otherwise the instance adopts the handle
     * directly, because the protected constructor allocates nothing native.
     */
    public static CoreIndoorPositioningTableInfo createCoreIndoorPositioningTableInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreIndoorPositioningTableInfo instance = new CoreIndoorPositioningTableInfo();
        instance.mHandle = handle;
        return instance;
    }

    public CoreGUID getGlobalId() {
        return CoreGUID.createCoreGUIDFromHandle(nativeGetGlobalId(getHandle()));
    }

    public CoreFeatureTable getTable() {
        return CoreFeatureTable.createFromHandle(nativeGetTable(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet lets only the first caller release the handle, so close, an explicit
        // dispose and the finalizer can all run without freeing it twice; a wrapper whose handle
        // is already zero just gets its flag set.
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
    private static native long nativeGetGlobalId(long handle);
    private static native long nativeGetTable(long handle);
}

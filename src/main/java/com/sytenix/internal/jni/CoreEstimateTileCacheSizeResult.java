/*
 * Holds a native handle to a size estimate and reads its file size and tile count through native
 * getters. The factory adopts a handle made elsewhere, and dispose, close and the finalizer all
 * funnel into one release that runs at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreEstimateTileCacheSizeResult implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreEstimateTileCacheSizeResult() {
    }

    public static CoreEstimateTileCacheSizeResult createCoreEstimateTileCacheSizeResultFromHandle(long handle) {
        CoreEstimateTileCacheSizeResult instance = null;
        if (handle != 0) {
            instance = new CoreEstimateTileCacheSizeResult();
            // The protected constructor leaves mHandle at 0, so this branch does not run here; the
            // adopted handle then belongs to the wrapper and is destroyed by dispose.
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public long getFileSize() {
        return nativeGetFileSize(getHandle());
    }

    public long getTileCount() {
        return nativeGetTileCount(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet flips the flag before the handle is checked, so a wrapper holding handle 0
        // is also marked disposed and every later call returns at once.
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
    private static native long nativeGetFileSize(long handle);
    private static native long nativeGetTileCount(long handle);
}

/*
 * Wraps a native proximity result handle and reads its fields through static native calls: the
 * coordinate as a new CorePoint wrapper, the distance, and the part and point indexes. The wrapper
 * owns the handle once the factory builds it and frees it once in dispose, reached from close or
 * finalize. Each getter passes getHandle() straight to native code, so a call after dispose passes
 * 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native proximity result handle.
 */
public class CoreProximityResult implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreProximityResult() {
    }

    /**
     * Returns null for handle 0 rather than a wrapper around nothing.
     */
    public static CoreProximityResult createCoreProximityResultFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreProximityResult instance = new CoreProximityResult();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Reads a static native value that needs no result handle.
     */
    public static long npos() {
        return nativeNpos();
    }

    /**
     * Each call wraps the returned native point handle in a new CorePoint object.
     */
    public CorePoint getCoordinate() {
        return CorePoint.createCorePointFromHandle(nativeGetCoordinate(getHandle()));
    }

    public double getDistance() {
        return nativeGetDistance(getHandle());
    }

    public long getPartIndex() {
        return nativeGetPartIndex(getHandle());
    }

    public long getPointIndex() {
        return nativeGetPointIndex(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller passes compareAndSet, so close, dispose and finalize together
        // release the handle at most once.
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
    private static native long nativeNpos();
    private static native long nativeGetCoordinate(long handle);
    private static native double nativeGetDistance(long handle);
    private static native long nativeGetPartIndex(long handle);
    private static native long nativeGetPointIndex(long handle);
}

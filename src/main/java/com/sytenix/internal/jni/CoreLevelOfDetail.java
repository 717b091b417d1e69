/*
 * Wraps one native level-of-detail object. The handle lives in mHandle, and level, resolution and
 * scale are read through static native calls that take that handle. An instance either creates the
 * native object from the three values or adopts an existing handle through the factory. In both
 * cases, dispose, close or the finalizer passes the handle to nativeDestroy at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLevelOfDetail implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    /**
     * Set by the first dispose call, so close, dispose and the finalizer together destroy the
     * handle at most once, even across threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreLevelOfDetail() {
    }

    public static CoreLevelOfDetail createCoreLevelOfDetailFromHandle(long handle) {
        // Handle 0 gives null rather than a wrapper around nothing.
        if (handle == 0) {
            return null;
        }
        CoreLevelOfDetail instance = new CoreLevelOfDetail();
        instance.mHandle = handle;
        return instance;
    }

    public CoreLevelOfDetail(int level, double resolution, double scale) {
        mHandle = nativeCreate(level, resolution, scale);
    }

    public int getLevel() {
        return nativeGetLevel(getHandle());
    }

    public double getResolution() {
        return nativeGetResolution(getHandle());
    }

    public double getScale() {
        return nativeGetScale(getHandle());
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
    private static native long nativeCreate(int level, double resolution, double scale);
    private static native int nativeGetLevel(long handle);
    private static native double nativeGetResolution(long handle);
    private static native double nativeGetScale(long handle);
}

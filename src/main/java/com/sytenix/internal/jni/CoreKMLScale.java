/*
 * Wraps a native KML scale value with separate X, Y and Z factors behind a long handle. The
 * three-factor constructor allocates it natively, and the factory adopts an existing handle.
 * Getters, equality and hashing are all answered by native code. dispose frees the handle once,
 * whether it is called directly, through close or from finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native KML Scale handle.
 */
public class CoreKMLScale implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Zero means no native object, either not yet assigned or already freed by dispose.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreKMLScale() {
    }

    /**
     * A zero handle gives null. Otherwise the wrapper takes ownership of the handle and destroys
     * it on dispose.
     */
    public static CoreKMLScale createCoreKMLScaleFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLScale instance = new CoreKMLScale();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLScale(double scaleX, double scaleY, double scaleZ) {
        mHandle = nativeCreateWithScaleXScaleYScaleZ(scaleX, scaleY, scaleZ);
    }

    public double getScaleX() {
        return nativeGetScaleX(getHandle());
    }

    public double getScaleY() {
        return nativeGetScaleY(getHandle());
    }

    public double getScaleZ() {
        return nativeGetScaleZ(getHandle());
    }

    @Override
    public boolean equals(Object other) {
        // Equality is native value comparison on the two handles, not Java identity.
        return other instanceof CoreKMLScale && nativeEquals(getHandle(), ((CoreKMLScale) other).getHandle());
    }

    public long hash() {
        return nativeHash(getHandle());
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of the native hash survive the cast; for example,
        // 0xFFFFFFFF00000002 becomes 2.
        return (int) hash();
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The atomic flag makes a second dispose, or a finalize after close, a no-op. The helper
        // is released before the native object is destroyed.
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
    private static native long nativeCreateWithScaleXScaleYScaleZ(double scaleX, double scaleY, double scaleZ);
    private static native double nativeGetScaleX(long handle);
    private static native double nativeGetScaleY(long handle);
    private static native double nativeGetScaleZ(long handle);
    private static native boolean nativeEquals(long handle, long other);
    private static native long nativeHash(long handle);
}

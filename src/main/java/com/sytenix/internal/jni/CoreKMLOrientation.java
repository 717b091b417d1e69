/*
 * Wraps a native KML orientation made of heading, tilt and roll behind a long handle. Java stores
 * only the handle and passes every read, comparison and hash to static native methods. The
 * three-angle constructor allocates a new native object, and the factory adopts an existing
 * handle. dispose, reached directly, through close or through finalize, frees the handle at most
 * once and leaves it at zero.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native KML Orientation handle.
 */
public class CoreKMLOrientation implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native handle. It is zero when no native object exists, either before the factory assigns
     * one or after dispose has freed it.
     */
    protected long mHandle;

    /**
     * Released by dispose before the native object. Nothing in this class assigns it, so it stays
     * zero unless set from outside.
     */
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreKMLOrientation() {
    }

    /**
     * Returns null for a zero handle. Otherwise the protected constructor allocates nothing, and
     * the wrapper takes ownership, so disposing it destroys that native object.
     */
    public static CoreKMLOrientation createCoreKMLOrientationFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLOrientation instance = new CoreKMLOrientation();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLOrientation(double heading, double tilt, double roll) {
        mHandle = nativeCreateWithHeadingTiltRoll(heading, tilt, roll);
    }

    public double getHeading() {
        return nativeGetHeading(getHandle());
    }

    public double getRoll() {
        return nativeGetRoll(getHandle());
    }

    public double getTilt() {
        return nativeGetTilt(getHandle());
    }

    @Override
    public boolean equals(Object other) {
        // Native code decides equality from the two handles, so wrappers around different handles
        // can still be equal.
        return other instanceof CoreKMLOrientation && nativeEquals(getHandle(), ((CoreKMLOrientation) other).getHandle());
    }

    public long hash() {
        return nativeHash(getHandle());
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of the native hash: a hash of 0x100000005 becomes 5.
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
        // compareAndSet lets only the first caller through, even across threads. If the handle is
        // already zero at that moment, the flag is still set and every later call does nothing.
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
    private static native long nativeCreateWithHeadingTiltRoll(double heading, double tilt, double roll);
    private static native double nativeGetHeading(long handle);
    private static native double nativeGetRoll(long handle);
    private static native double nativeGetTilt(long handle);
    private static native boolean nativeEquals(long handle, long other);
    private static native long nativeHash(long handle);
}

/*
 * Wraps a native KML image-coordinate handle: an x and y value, each with its own units type.
 * Values are fixed at construction, since only getters are offered. Units cross as integer codes.
 * Disposal releases the helper and then the handle once, and leaves mHandle at 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native KML ImageCoordinate handle.
 */
public class CoreKMLImageCoordinate implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native handle; 0 before adoption or after dispose.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Flag that ensures only the first dispose call reaches native code.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreKMLImageCoordinate() {
    }

    public static CoreKMLImageCoordinate createCoreKMLImageCoordinateFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLImageCoordinate instance = new CoreKMLImageCoordinate();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLImageCoordinate(double x, double y, CoreKMLUnitsType xUnits, CoreKMLUnitsType yUnits) {
        // Both unit arguments must be non-null, since getValue() on null throws
        // NullPointerException; x and y pass unchanged.
        mHandle = nativeCreateWithXYXUnitsYUnits(x, y, xUnits.getValue(), yUnits.getValue());
    }

    public double getX() {
        return nativeGetX(getHandle());
    }

    public CoreKMLUnitsType getXUnits() {
        // fromValue throws UnsupportedOperationException if native code returns a code
        // CoreKMLUnitsType does not list.
        return CoreKMLUnitsType.fromValue(nativeGetXUnits(getHandle()));
    }

    public double getY() {
        return nativeGetY(getHandle());
    }

    public CoreKMLUnitsType getYUnits() {
        return CoreKMLUnitsType.fromValue(nativeGetYUnits(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // An adopted handle of 0 never reaches nativeDestroy; the flag is still set.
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
        // Fallback release for coordinates never closed explicitly.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreateWithXYXUnitsYUnits(double x, double y, int xUnits, int yUnits);
    private static native double nativeGetX(long handle);
    private static native int nativeGetXUnits(long handle);
    private static native double nativeGetY(long handle);
    private static native int nativeGetYUnits(long handle);
}

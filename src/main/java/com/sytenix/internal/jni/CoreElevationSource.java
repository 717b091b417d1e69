/*
 * Owns one native elevation source handle and releases it at most once. Factories wrap a raw
 * handle, with createFromHandle first asking native code for the object type so the matching
 * subclass wraps it; close, dispose and finalize all go through the same guarded release.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreElevationSource implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Flipped by the first dispose call, so later calls, including the one from finalize, do
     * nothing.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreElevationSource() {
    }

    public static CoreElevationSource createCoreElevationSourceFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreElevationSource instance = new CoreElevationSource();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreElevationSource createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreElevationSourceType objectType = CoreElevationSourceType.fromValue(nativeGetObjectType(handle));
        // E.g. type code 1 maps to RASTERELEVATIONSOURCE and the raster subclass wraps the handle;
        // UNKNOWN (-1) reaches default and gets the base class, and a code with no enum entry
        // makes fromValue throw.
        switch (objectType) {
            case ARCGISTILEDELEVATIONSOURCE:
                return CoreArcGISTiledElevationSource.createCoreArcGISTiledElevationSourceFromHandle(handle);
            case RASTERELEVATIONSOURCE:
                return CoreRasterElevationSource.createCoreRasterElevationSourceFromHandle(handle);
            default:
                return createCoreElevationSourceFromHandle(handle);
        }
    }

    public CoreElevationSourceType getObjectType() {
        return CoreElevationSourceType.fromValue(nativeGetObjectType(getHandle()));
    }

    /**
     * Runs before the handle is freed; empty here so subclasses can override it.
     */
    protected void disposeCallbacks() {
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The flag is set even when mHandle is 0, so such a wrapper stays disposed and frees
        // nothing.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            disposeCallbacks();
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
    private static native int nativeGetObjectType(long handle);
}

/*
 * Wraps a native set of raster function arguments. Named string values are set with setArgument
 * and named rasters with setRaster, and both name lists can be read back as CoreArray objects. The
 * public constructor creates a new native set, while the factory adopts an existing handle.
 * dispose, via close or finalize, frees the handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native raster function arguments handle.
 */
public class CoreRasterFunctionArguments implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns null for handle 0; otherwise it builds a wrapper and swaps in the given handle.
     */
    public static CoreRasterFunctionArguments createCoreRasterFunctionArgumentsFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreRasterFunctionArguments instance = new CoreRasterFunctionArguments();
        // The public constructor has already created a fresh native object here. It is destroyed
        // before the given handle is adopted, or it would be left unreleased.
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreRasterFunctionArguments() {
        mHandle = nativeCreate();
    }

    public void setArgument(String name, String value) {
        // Name and value go to native code unchanged.
        nativeSetArgument(getHandle(), name, value);
    }

    public void setRaster(String name, CoreRaster raster) {
        // A null raster is sent to native code as handle 0.
        nativeSetRaster(getHandle(), name, (raster != null ? raster.getHandle() : 0));
    }

    public CoreArray getArgumentNames() {
        // Each call returns a new wrapper built by CoreArray.createFromHandle.
        return CoreArray.createFromHandle(nativeGetArgumentNames(getHandle()));
    }

    public CoreArray getRasterNames() {
        return CoreArray.createFromHandle(nativeGetRasterNames(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller passes compareAndSet, so the handle is freed once even if close
        // and finalize both run.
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
    private static native long nativeCreate();
    private static native void nativeSetArgument(long handle, String name, String value);
    private static native void nativeSetRaster(long handle, String name, long raster);
    private static native long nativeGetArgumentNames(long handle);
    private static native long nativeGetRasterNames(long handle);
}

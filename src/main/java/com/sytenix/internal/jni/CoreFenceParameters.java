/*
 * Owns one native fence-parameters handle and releases it at most once, through close, dispose or
 * finalization. createFromHandle asks native code for the object's type code and hands the handle
 * to the matching subclass factory, so callers get the most specific wrapper. The static
 * initializer runs environment initialization when the class loads, before any of its native
 * methods can be called.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native FenceParameters handle.
 */
public class CoreFenceParameters implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    /**
     * Stays zero unless a weak global reference helper has been created; dispose releases it
     * before destroying the native object.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Makes dispose idempotent across threads: only the first caller to flip it does the release.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreFenceParameters() {
    }

    /**
     * Wraps the handle as the base type with no type check; zero gives null.
     */
    public static CoreFenceParameters createCoreFenceParametersFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFenceParameters instance = new CoreFenceParameters();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreFenceParameters createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // An unrecognized type code throws UnsupportedOperationException here, before the switch
        // is reached.
        CoreFenceParametersType type = CoreFenceParametersType.fromValue(nativeGetObjectType(handle));
        switch (type) {
            case FEATUREFENCEPARAMETERS:
                return CoreFeatureFenceParameters.createCoreFeatureFenceParametersFromHandle(handle);
            case GRAPHICFENCEPARAMETERS:
                return CoreGraphicFenceParameters.createCoreGraphicFenceParametersFromHandle(handle);
            case GRAPHICSOVERLAYFENCEPARAMETERS:
                return CoreGraphicsOverlayFenceParameters.createCoreGraphicsOverlayFenceParametersFromHandle(handle);
            default:
                return createCoreFenceParametersFromHandle(handle);
        }
    }

    public CoreFenceParametersType getObjectType() {
        return CoreFenceParametersType.fromValue(nativeGetObjectType(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The flag is set even when the handle is already zero, so a later call never retries.
        // Zeroing mHandle afterwards makes getHandle return 0 for a disposed wrapper.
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
    private static native int nativeGetObjectType(long handle);
}

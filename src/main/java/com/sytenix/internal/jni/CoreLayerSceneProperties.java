/*
 * Wraps the native scene properties of a layer (surface placement, altitude offset and altitude
 * unit) behind a long handle passed to static native getters and setters. Enums cross as their int
 * values, and the unit crosses as its own handle. Disposal runs once: first the overridable
 * disposeCallbacks hook, then the reference helper, then the native object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLayerSceneProperties implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreLayerSceneProperties() {
    }

    public static CoreLayerSceneProperties createCoreLayerScenePropertiesFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLayerSceneProperties instance = new CoreLayerSceneProperties();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * surfacePlacement must be non-null, because its getValue call throws NullPointerException
     * before any native object is created.
     */
    public CoreLayerSceneProperties(CoreSurfacePlacement surfacePlacement) {
        mHandle = nativeCreateWithSurfacePlacement(surfacePlacement.getValue());
    }

    public double getAltitudeOffset() {
        return nativeGetAltitudeOffset(getHandle());
    }

    public void setAltitudeOffset(double value) {
        nativeSetAltitudeOffset(getHandle(), value);
    }

    public CoreLinearUnit getAltitudeUnit() {
        return CoreLinearUnit.createCoreLinearUnitFromHandle(nativeGetAltitudeUnit(getHandle()));
    }

    /**
     * A null unit is sent as a zero handle rather than rejected.
     */
    public void setAltitudeUnit(CoreLinearUnit value) {
        nativeSetAltitudeUnit(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSurfacePlacement getSurfacePlacement() {
        return CoreSurfacePlacement.fromValue(nativeGetSurfacePlacement(getHandle()));
    }

    /**
     * Unlike setAltitudeUnit, this setter does not accept null; a null value throws
     * NullPointerException.
     */
    public void setSurfacePlacement(CoreSurfacePlacement value) {
        nativeSetSurfacePlacement(getHandle(), value.getValue());
    }

    /**
     * Empty hook that dispose calls before any native cleanup, so a subclass can detach callbacks
     * while the handle is still valid.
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
        // compareAndSet lets only the first caller, explicit or finalizer, perform cleanup; a zero
        // handle skips cleanup but still marks the wrapper disposed.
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
    private static native long nativeCreateWithSurfacePlacement(int surfacePlacement);
    private static native double nativeGetAltitudeOffset(long handle);
    private static native void nativeSetAltitudeOffset(long handle, double value);
    private static native long nativeGetAltitudeUnit(long handle);
    private static native void nativeSetAltitudeUnit(long handle, long value);
    private static native int nativeGetSurfacePlacement(long handle);
    private static native void nativeSetSurfacePlacement(long handle, int value);
}

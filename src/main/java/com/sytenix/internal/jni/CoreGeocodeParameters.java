/*
 * Wraps one native geocode parameters object, held as a long handle, and forwards every property
 * getter and setter to a static native method that takes that handle. Text comes back from native
 * code as UTF-8 bytes and is decoded here. Spatial reference, point, geometry and vector
 * properties come back as handles that each type's factory wraps, and a null object argument is
 * passed down as handle 0. The native object is freed once, by dispose, which close and finalize
 * both call.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native geocode parameters handle.
 */
public class CoreGeocodeParameters implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Zero means there is no native object, which is the state after dispose; accessors called
     * afterwards pass 0 to native code.
     */
    protected long mHandle;

    /**
     * When nonzero, it is released through JniHelper and zeroed in dispose before the handle
     * itself is destroyed.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Makes the release in dispose run at most once, even if close, dispose and the finalizer
     * overlap.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Adopts an existing native handle and becomes its owner, destroying it on dispose; returns
     * null for handle 0 instead of a wrapper.
     */
    public static CoreGeocodeParameters createCoreGeocodeParametersFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeocodeParameters instance = new CoreGeocodeParameters();
        // The constructor already created a fresh native object, so it is destroyed here to keep
        // it from being left unreleased when the handle is replaced.
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreGeocodeParameters() {
        mHandle = nativeCreate();
    }

    public CoreVector getCategories() {
        return CoreVector.createCoreVectorFromHandle(nativeGetCategories(getHandle()));
    }

    public String getCountryCode() {
        byte[] bytes = nativeGetCountryCode(getHandle());
        // A null byte array maps to a null string, not an empty one.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setCountryCode(String value) {
        nativeSetCountryCode(getHandle(), value);
    }

    public boolean getForStorage() {
        return nativeGetForStorage(getHandle());
    }

    public void setForStorage(boolean value) {
        nativeSetForStorage(getHandle(), value);
    }

    public int getMaxResults() {
        return nativeGetMaxResults(getHandle());
    }

    public void setMaxResults(int value) {
        nativeSetMaxResults(getHandle(), value);
    }

    public double getMinScore() {
        return nativeGetMinScore(getHandle());
    }

    public void setMinScore(double value) {
        nativeSetMinScore(getHandle(), value);
    }

    public String getOutputLanguageCode() {
        byte[] bytes = nativeGetOutputLanguageCode(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setOutputLanguageCode(String value) {
        nativeSetOutputLanguageCode(getHandle(), value);
    }

    public CoreSpatialReference getOutputSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetOutputSpatialReference(getHandle()));
    }

    public void setOutputSpatialReference(CoreSpatialReference value) {
        // Null is sent as handle 0; otherwise the argument's current handle is passed.
        nativeSetOutputSpatialReference(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CorePoint getPreferredSearchLocation() {
        return CorePoint.createCorePointFromHandle(nativeGetPreferredSearchLocation(getHandle()));
    }

    public void setPreferredSearchLocation(CorePoint value) {
        nativeSetPreferredSearchLocation(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreVector getResultAttributeNames() {
        return CoreVector.createCoreVectorFromHandle(nativeGetResultAttributeNames(getHandle()));
    }

    public CoreGeometry getSearchArea() {
        return CoreGeometry.createFromHandle(nativeGetSearchArea(getHandle()));
    }

    public void setSearchArea(CoreGeometry value) {
        nativeSetSearchArea(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller wins the flag; a zero handle still marks the object disposed but
        // skips all native calls.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            // The handle is zeroed after destruction so that later getHandle calls return 0
            // instead of a freed address.
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Releases the native object if the owner never called close or dispose.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate();
    private static native long nativeGetCategories(long handle);
    private static native byte[] nativeGetCountryCode(long handle);
    private static native void nativeSetCountryCode(long handle, String value);
    private static native boolean nativeGetForStorage(long handle);
    private static native void nativeSetForStorage(long handle, boolean value);
    private static native int nativeGetMaxResults(long handle);
    private static native void nativeSetMaxResults(long handle, int value);
    private static native double nativeGetMinScore(long handle);
    private static native void nativeSetMinScore(long handle, double value);
    private static native byte[] nativeGetOutputLanguageCode(long handle);
    private static native void nativeSetOutputLanguageCode(long handle, String value);
    private static native long nativeGetOutputSpatialReference(long handle);
    private static native void nativeSetOutputSpatialReference(long handle, long value);
    private static native long nativeGetPreferredSearchLocation(long handle);
    private static native void nativeSetPreferredSearchLocation(long handle, long value);
    private static native long nativeGetResultAttributeNames(long handle);
    private static native long nativeGetSearchArea(long handle);
    private static native void nativeSetSearchArea(long handle, long value);
}

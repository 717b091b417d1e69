/*
 * Gives static access to the native transformation catalog. It covers the projection engine data
 * directory, a single datum transformation between two spatial references, and a CoreArray from
 * the suitability query. Callers use the static methods without an instance. The instance members
 * only manage a handle adopted through createCoreTransformationCatalogFromHandle or set by a
 * subclass.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native transformation catalog; every member is static.
 */
public class CoreTransformationCatalog implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreTransformationCatalog() {
    }

    public static CoreTransformationCatalog createCoreTransformationCatalogFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreTransformationCatalog instance = new CoreTransformationCatalog();
        instance.mHandle = handle;
        return instance;
    }

    public static String getProjectionEngineDirectory() {
        byte[] bytes = nativeGetProjectionEngineDirectory();
        // The directory path comes back as UTF-8 bytes; a null array gives null.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public static void setProjectionEngineDirectory(String value) {
        // The path string goes straight to native code with no check in Java.
        nativeSetProjectionEngineDirectory(value);
    }

    public static CoreDatumTransformation getTransformationWithAreaOfInterestAndIgnoreVertical(CoreSpatialReference inputSpatialReference, CoreSpatialReference outputSpatialReference, CoreEnvelope areaOfInterest, boolean ignoreVertical) {
        // Each null argument is sent as handle 0, so leaving out the area of interest passes 0 for
        // it; ignoreVertical is forwarded unchanged.
        return CoreDatumTransformation.createCoreDatumTransformationFromHandle(nativeGetTransformationWithAreaOfInterestAndIgnoreVertical((inputSpatialReference != null ? inputSpatialReference.getHandle() : 0), (outputSpatialReference != null ? outputSpatialReference.getHandle() : 0), (areaOfInterest != null ? areaOfInterest.getHandle() : 0), ignoreVertical));
    }

    public static CoreArray getTransformationsBySuitabilityWithAreaOfInterestAndIgnoreVertical(CoreSpatialReference inputSpatialReference, CoreSpatialReference outputSpatialReference, CoreEnvelope areaOfInterest, boolean ignoreVertical) {
        // Handles arguments the same way as the single-transformation query, but the native result
        // is wrapped by CoreArray.createFromHandle.
        return CoreArray.createFromHandle(nativeGetTransformationsBySuitabilityWithAreaOfInterestAndIgnoreVertical((inputSpatialReference != null ? inputSpatialReference.getHandle() : 0), (outputSpatialReference != null ? outputSpatialReference.getHandle() : 0), (areaOfInterest != null ? areaOfInterest.getHandle() : 0), ignoreVertical));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Cleanup runs at most once; a handle of 0 only sets the disposed flag.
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
        // Frees an adopted handle when the wrapper is collected without being closed.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native byte[] nativeGetProjectionEngineDirectory();
    private static native void nativeSetProjectionEngineDirectory(String value);
    /**
     * Spatial references and the envelope are passed as raw handle values, not as Java objects.
     */
    private static native long nativeGetTransformationWithAreaOfInterestAndIgnoreVertical(long inputSpatialReference, long outputSpatialReference, long areaOfInterest, boolean ignoreVertical);
    private static native long nativeGetTransformationsBySuitabilityWithAreaOfInterestAndIgnoreVertical(long inputSpatialReference, long outputSpatialReference, long areaOfInterest, boolean ignoreVertical);
}

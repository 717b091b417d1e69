/*
 * Wraps one native service area task info object, held as a long handle, and exposes its settings
 * through read-only getters. Each getter passes the current handle to a static native method and
 * converts what comes back. UTF-8 byte arrays become Strings, int codes become enums through
 * fromValue, and long handles become wrapper objects through their factory methods. The handle is
 * released at most once, by close, by dispose or by the finalizer. After that, getters pass a zero
 * handle to native code.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native service area task info handle.
 */
public class CoreServiceAreaTaskInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Address of the native object. It is set by the factory, zeroed by dispose, and passed to
     * every native call.
     */
    protected long mHandle;

    /**
     * Handle of a weak global reference helper. When it is non-zero, dispose destroys it before
     * the native object and then resets it to zero.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so its release steps run at most once, even when close, dispose and the
     * finalizer run on different threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreServiceAreaTaskInfo() {
    }

    /**
     * Adopts a handle that native code already created; no native object is made here. A zero
     * handle yields null instead of a wrapper, so callers must check for null.
     */
    public static CoreServiceAreaTaskInfo createCoreServiceAreaTaskInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreServiceAreaTaskInfo instance = new CoreServiceAreaTaskInfo();
        instance.mHandle = handle;
        return instance;
    }

    public CoreArray getAccumulateAttributeNames() {
        return CoreArray.createFromHandle(nativeGetAccumulateAttributeNames(getHandle()));
    }

    public CoreDictionary getCostAttributes() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetCostAttributes(getHandle()));
    }

    public CoreArray getDefaultImpedanceCutoffs() {
        return CoreArray.createFromHandle(nativeGetDefaultImpedanceCutoffs(getHandle()));
    }

    public String getDefaultTravelModeName() {
        // Native code hands the name back as UTF-8 bytes. A null array comes out as a null String,
        // not an empty one.
        byte[] bytes = nativeGetDefaultTravelModeName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreServiceAreaPolygonCutoffGeometry getGeometryAtCutoff() {
        return CoreServiceAreaPolygonCutoffGeometry.fromValue(nativeGetGeometryAtCutoff(getHandle()));
    }

    public CoreServiceAreaOverlapGeometry getGeometryAtOverlap() {
        return CoreServiceAreaOverlapGeometry.fromValue(nativeGetGeometryAtOverlap(getHandle()));
    }

    public double getMaxLocatingDistance() {
        return nativeGetMaxLocatingDistance(getHandle());
    }

    public String getNetworkName() {
        byte[] bytes = nativeGetNetworkName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreSpatialReference getOutputSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetOutputSpatialReference(getHandle()));
    }

    public double getPolygonBufferDistance() {
        return nativeGetPolygonBufferDistance(getHandle());
    }

    public CoreServiceAreaPolygonDetail getPolygonDetail() {
        return CoreServiceAreaPolygonDetail.fromValue(nativeGetPolygonDetail(getHandle()));
    }

    public CoreDictionary getRestrictionAttributes() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetRestrictionAttributes(getHandle()));
    }

    public boolean getReturnPolygons() {
        return nativeGetReturnPolygons(getHandle());
    }

    public boolean getReturnPolylines() {
        return nativeGetReturnPolylines(getHandle());
    }

    public CoreDateTime getStartTime() {
        return CoreDateTime.createCoreDateTimeFromHandle(nativeGetStartTime(getHandle()));
    }

    public CoreArray getSupportedRestrictionUsageParameterValues() {
        return CoreArray.createFromHandle(nativeGetSupportedRestrictionUsageParameterValues(getHandle()));
    }

    public CoreTravelDirection getTravelDirection() {
        return CoreTravelDirection.fromValue(nativeGetTravelDirection(getHandle()));
    }

    public CoreArray getTravelModes() {
        return CoreArray.createFromHandle(nativeGetTravelModes(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        // Lets try-with-resources release the native object by delegating to dispose.
        dispose();
    }

    public void dispose() {
        // compareAndSet flips the flag only for the first caller, so a second dispose, or the
        // finalizer after an explicit close, does nothing. The flag is set even when the handle is
        // already zero.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // The helper is released before nativeDestroy and then reset to zero, so it can never
            // be released twice.
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            // Zeroing the handle makes later getters pass 0 rather than the address of a released
            // object.
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Releases wrappers that were never closed. After an explicit close, the guard in
            // dispose makes this call do nothing.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeGetAccumulateAttributeNames(long handle);
    private static native long nativeGetCostAttributes(long handle);
    private static native long nativeGetDefaultImpedanceCutoffs(long handle);
    private static native byte[] nativeGetDefaultTravelModeName(long handle);
    private static native int nativeGetGeometryAtCutoff(long handle);
    private static native int nativeGetGeometryAtOverlap(long handle);
    private static native double nativeGetMaxLocatingDistance(long handle);
    private static native byte[] nativeGetNetworkName(long handle);
    private static native long nativeGetOutputSpatialReference(long handle);
    private static native double nativeGetPolygonBufferDistance(long handle);
    private static native int nativeGetPolygonDetail(long handle);
    private static native long nativeGetRestrictionAttributes(long handle);
    private static native boolean nativeGetReturnPolygons(long handle);
    private static native boolean nativeGetReturnPolylines(long handle);
    private static native long nativeGetStartTime(long handle);
    private static native long nativeGetSupportedRestrictionUsageParameterValues(long handle);
    private static native int nativeGetTravelDirection(long handle);
    private static native long nativeGetTravelModes(long handle);
}

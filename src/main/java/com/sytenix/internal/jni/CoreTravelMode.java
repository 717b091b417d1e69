/*
 * Wraps a native travel mode object whose properties are read and written through static native
 * calls keyed by the handle. The public constructor creates a fresh native object, while the
 * static factory adopts an existing handle; either way this wrapper owns the handle until dispose,
 * close or finalization frees it. String getters decode UTF-8 bytes returned by native code, enum
 * properties cross as integer codes, and collection getters return new wrappers around native
 * vector handles.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native travel mode handle.
 */
public class CoreTravelMode implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native handle; every accessor passes it straight to native code, and dispose resets it to
     * zero.
     */
    protected long mHandle;

    /**
     * JniHelper handle, destroyed by dispose before the main handle when nonzero.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Ensures the native free in dispose happens at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * The public constructor has already allocated a native object, so that object is destroyed
     * before the given handle is adopted; without this step each adoption would leave one native
     * instance unfreed. A zero handle returns null without constructing anything.
     */
    public static CoreTravelMode createCoreTravelModeFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreTravelMode instance = new CoreTravelMode();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Allocates a new native travel mode owned by this wrapper.
     */
    public CoreTravelMode() {
        mHandle = nativeCreate();
    }

    /**
     * Each call wraps the returned native vector handle in a new CoreVector.
     */
    public CoreVector getAttributeParameterValues() {
        return CoreVector.createCoreVectorFromHandle(nativeGetAttributeParameterValues(getHandle()));
    }

    /**
     * A null byte array from native code becomes null; other results are decoded as UTF-8.
     */
    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * The Java string is handed to native code without encoding here, unlike the getters, which
     * decode bytes.
     */
    public void setDescription(String value) {
        nativeSetDescription(getHandle(), value);
    }

    public String getDistanceAttributeName() {
        byte[] bytes = nativeGetDistanceAttributeName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setDistanceAttributeName(String value) {
        nativeSetDistanceAttributeName(getHandle(), value);
    }

    public String getImpedanceAttributeName() {
        byte[] bytes = nativeGetImpedanceAttributeName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setImpedanceAttributeName(String value) {
        nativeSetImpedanceAttributeName(getHandle(), value);
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setName(String value) {
        nativeSetName(getHandle(), value);
    }

    public double getOutputGeometryPrecision() {
        return nativeGetOutputGeometryPrecision(getHandle());
    }

    public void setOutputGeometryPrecision(double value) {
        nativeSetOutputGeometryPrecision(getHandle(), value);
    }

    public CoreVector getRestrictionAttributeNames() {
        return CoreVector.createCoreVectorFromHandle(nativeGetRestrictionAttributeNames(getHandle()));
    }

    public String getTimeAttributeName() {
        byte[] bytes = nativeGetTimeAttributeName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setTimeAttributeName(String value) {
        nativeSetTimeAttributeName(getHandle(), value);
    }

    public String getType() {
        byte[] bytes = nativeGetType(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setType(String value) {
        nativeSetType(getHandle(), value);
    }

    /**
     * Converts the native integer code through CoreUTurnPolicy.fromValue, which throws
     * UnsupportedOperationException for an unknown code.
     */
    public CoreUTurnPolicy getUTurnPolicy() {
        return CoreUTurnPolicy.fromValue(nativeGetUTurnPolicy(getHandle()));
    }

    /**
     * Sends the constant's integer code; a null value throws NullPointerException here, before any
     * native call.
     */
    public void setUTurnPolicy(CoreUTurnPolicy value) {
        nativeSetUTurnPolicy(getHandle(), value.getValue());
    }

    public boolean getUseHierarchy() {
        return nativeGetUseHierarchy(getHandle());
    }

    public void setUseHierarchy(boolean value) {
        nativeSetUseHierarchy(getHandle(), value);
    }

    /**
     * Zero after dispose.
     */
    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Only the first call proceeds; the helper is destroyed before the native object, and the
     * handle is zeroed so getHandle reports the released state.
     */
    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    /**
     * Finalization frees the native object if no caller disposed it, and super.finalize still runs
     * if dispose throws.
     */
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
    private static native long nativeGetAttributeParameterValues(long handle);
    private static native byte[] nativeGetDescription(long handle);
    private static native void nativeSetDescription(long handle, String value);
    private static native byte[] nativeGetDistanceAttributeName(long handle);
    private static native void nativeSetDistanceAttributeName(long handle, String value);
    private static native byte[] nativeGetImpedanceAttributeName(long handle);
    private static native void nativeSetImpedanceAttributeName(long handle, String value);
    private static native byte[] nativeGetName(long handle);
    private static native void nativeSetName(long handle, String value);
    private static native double nativeGetOutputGeometryPrecision(long handle);
    private static native void nativeSetOutputGeometryPrecision(long handle, double value);
    private static native long nativeGetRestrictionAttributeNames(long handle);
    private static native byte[] nativeGetTimeAttributeName(long handle);
    private static native void nativeSetTimeAttributeName(long handle, String value);
    private static native byte[] nativeGetType(long handle);
    private static native void nativeSetType(long handle, String value);
    private static native int nativeGetUTurnPolicy(long handle);
    private static native void nativeSetUTurnPolicy(long handle, int value);
    private static native boolean nativeGetUseHierarchy(long handle);
    private static native void nativeSetUseHierarchy(long handle, boolean value);
}

/*
 * Wraps a native description of one task parameter and exposes read-only metadata about it. Each
 * getter goes straight to native code with the handle: strings arrive as UTF-8 bytes, enum values
 * as integer codes, and objects as new handles that their factories wrap. The wrapper owns its
 * handle and frees it once through close, dispose or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native geoprocessing parameter info handle.
 */
public class CoreGeoprocessingParameterInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Owned native handle; getters pass it unchanged, so calls made after dispose pass 0 to native
     * code.
     */
    protected long mHandle;

    /**
     * Released before the handle in dispose when it is nonzero.
     */
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeoprocessingParameterInfo() {
    }

    public static CoreGeoprocessingParameterInfo createCoreGeoprocessingParameterInfoFromHandle(long handle) {
        // A zero handle means there is no native object, so null is returned rather than a
        // wrapper.
        if (handle == 0) {
            return null;
        }
        CoreGeoprocessingParameterInfo instance = new CoreGeoprocessingParameterInfo();
        instance.mHandle = handle;
        return instance;
    }

    public String getCategory() {
        byte[] bytes = nativeGetCategory(getHandle());
        // A null byte array maps to null rather than an empty string.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreArray getChoiceList() {
        return CoreArray.createFromHandle(nativeGetChoiceList(getHandle()));
    }

    public CoreGeoprocessingParameterType getDataType() {
        // Throws UnsupportedOperationException if the native code matches no
        // CoreGeoprocessingParameterType constant.
        return CoreGeoprocessingParameterType.fromValue(nativeGetDataType(getHandle()));
    }

    public CoreGeoprocessingParameter getDefaultParameter() {
        // Goes through createFromHandle, so the default comes back as the subclass that matches
        // its native type, or as null for a zero handle.
        return CoreGeoprocessingParameter.createFromHandle(nativeGetDefaultParameter(getHandle()));
    }

    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreGeoprocessingParameterDirection getDirection() {
        return CoreGeoprocessingParameterDirection.fromValue(nativeGetDirection(getHandle()));
    }

    public String getDisplayName() {
        byte[] bytes = nativeGetDisplayName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public boolean getFeaturesRequireGeometry() {
        return nativeGetFeaturesRequireGeometry(getHandle());
    }

    public CoreGeoprocessingParameterType getMultiValueDataType() {
        // Decoded with the same enum as getDataType, so an unmatched code throws the same way.
        return CoreGeoprocessingParameterType.fromValue(nativeGetMultiValueDataType(getHandle()));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public boolean isRequired() {
        return nativeIsRequired(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first call proceeds: the helper is freed and zeroed, then the native object is
        // destroyed and the handle cleared.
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
            // Frees the native object if the wrapper is collected without close; an earlier
            // dispose makes this a no-op.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native byte[] nativeGetCategory(long handle);
    private static native long nativeGetChoiceList(long handle);
    private static native int nativeGetDataType(long handle);
    private static native long nativeGetDefaultParameter(long handle);
    private static native byte[] nativeGetDescription(long handle);
    private static native int nativeGetDirection(long handle);
    private static native byte[] nativeGetDisplayName(long handle);
    private static native boolean nativeGetFeaturesRequireGeometry(long handle);
    private static native int nativeGetMultiValueDataType(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native boolean nativeIsRequired(long handle);
}

/*
 * Holds the options for generating a geodatabase in a native parameters object: attachment sync
 * direction, extent, layer options, output spatial reference, sync model, utility network sync
 * mode and several sync flags. Each getter and setter goes straight to native code, enums cross as
 * ints via getValue and fromValue, and object values cross as handles. The public constructor
 * creates a fresh native object, while the factory and clone adopt an existing handle. dispose,
 * close or finalization frees the handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGenerateGeodatabaseParameters implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native object address; nonzero from construction until dispose resets it to 0.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Makes release happen at most once even when close, dispose and finalize all run.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CoreGenerateGeodatabaseParameters createCoreGenerateGeodatabaseParametersFromHandle(long handle) {
        CoreGenerateGeodatabaseParameters instance = null;
        if (handle != 0) {
            // Calling the public constructor runs nativeCreate, so that newly created native
            // object is destroyed here before the given handle replaces it; the result owns only
            // the adopted handle.
            instance = new CoreGenerateGeodatabaseParameters();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreGenerateGeodatabaseParameters() {
        // Allocates a new native parameters object that this instance owns until dispose.
        mHandle = nativeCreate();
    }

    public CoreAttachmentSyncDirection getAttachmentSyncDirection() {
        return CoreAttachmentSyncDirection.fromValue(nativeGetAttachmentSyncDirection(getHandle()));
    }

    public void setAttachmentSyncDirection(CoreAttachmentSyncDirection value) {
        // A null enum throws NullPointerException from getValue before native code is called.
        nativeSetAttachmentSyncDirection(getHandle(), value.getValue());
    }

    public CoreGeometry getExtent() {
        return CoreGeometry.createFromHandle(nativeGetExtent(getHandle()));
    }

    public void setExtent(CoreGeometry value) {
        // A null extent is sent as handle 0.
        nativeSetExtent(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreVector getLayerOptions() {
        // Layer options have only a getter here; the result wraps the native vector handle
        // returned for this object.
        return CoreVector.createCoreVectorFromHandle(nativeGetLayerOptions(getHandle()));
    }

    public CoreSpatialReference getOutSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetOutSpatialReference(getHandle()));
    }

    public void setOutSpatialReference(CoreSpatialReference value) {
        // Null is sent as handle 0.
        nativeSetOutSpatialReference(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public boolean getReturnAttachments() {
        // Each boolean property is read and written directly on the native object; nothing is
        // cached on the Java side.
        return nativeGetReturnAttachments(getHandle());
    }

    public void setReturnAttachments(boolean value) {
        nativeSetReturnAttachments(getHandle(), value);
    }

    public boolean getSyncAnnotations() {
        return nativeGetSyncAnnotations(getHandle());
    }

    public void setSyncAnnotations(boolean value) {
        nativeSetSyncAnnotations(getHandle(), value);
    }

    public boolean getSyncAttributeRules() {
        return nativeGetSyncAttributeRules(getHandle());
    }

    public void setSyncAttributeRules(boolean value) {
        nativeSetSyncAttributeRules(getHandle(), value);
    }

    public boolean getSyncContingentValues() {
        return nativeGetSyncContingentValues(getHandle());
    }

    public void setSyncContingentValues(boolean value) {
        nativeSetSyncContingentValues(getHandle(), value);
    }

    public boolean getSyncDimensions() {
        return nativeGetSyncDimensions(getHandle());
    }

    public void setSyncDimensions(boolean value) {
        nativeSetSyncDimensions(getHandle(), value);
    }

    public CoreSyncModel getSyncModel() {
        // The raw int from native code is mapped by CoreSyncModel.fromValue.
        return CoreSyncModel.fromValue(nativeGetSyncModel(getHandle()));
    }

    public void setSyncModel(CoreSyncModel value) {
        nativeSetSyncModel(getHandle(), value.getValue());
    }

    public CoreUtilityNetworkSyncMode getUtilityNetworkSyncMode() {
        return CoreUtilityNetworkSyncMode.fromValue(nativeGetUtilityNetworkSyncMode(getHandle()));
    }

    public void setUtilityNetworkSyncMode(CoreUtilityNetworkSyncMode value) {
        nativeSetUtilityNetworkSyncMode(getHandle(), value.getValue());
    }

    @Override
    public CoreGenerateGeodatabaseParameters clone() {
        // The handle returned by nativeClone goes through the factory, so a 0 result gives null
        // instead of a wrapper, and the new wrapper frees that handle on its own dispose.
        return CoreGenerateGeodatabaseParameters.createCoreGenerateGeodatabaseParametersFromHandle(nativeClone(getHandle()));
    }

    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // Fetched once from native code and cached; later calls, even after dispose, return the
        // cached value.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller passes compareAndSet; the helper is released before the native
        // object, and mHandle is zeroed last.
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
            // Finalization falls back on dispose so a wrapper that is never closed still frees its
            // handle when collected.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate();
    private static native int nativeGetAttachmentSyncDirection(long handle);
    private static native void nativeSetAttachmentSyncDirection(long handle, int value);
    private static native long nativeGetExtent(long handle);
    private static native void nativeSetExtent(long handle, long value);
    private static native long nativeGetLayerOptions(long handle);
    private static native long nativeGetOutSpatialReference(long handle);
    private static native void nativeSetOutSpatialReference(long handle, long value);
    private static native boolean nativeGetReturnAttachments(long handle);
    private static native void nativeSetReturnAttachments(long handle, boolean value);
    private static native boolean nativeGetSyncAnnotations(long handle);
    private static native void nativeSetSyncAnnotations(long handle, boolean value);
    private static native boolean nativeGetSyncAttributeRules(long handle);
    private static native void nativeSetSyncAttributeRules(long handle, boolean value);
    private static native boolean nativeGetSyncContingentValues(long handle);
    private static native void nativeSetSyncContingentValues(long handle, boolean value);
    private static native boolean nativeGetSyncDimensions(long handle);
    private static native void nativeSetSyncDimensions(long handle, boolean value);
    private static native int nativeGetSyncModel(long handle);
    private static native void nativeSetSyncModel(long handle, int value);
    private static native int nativeGetUtilityNetworkSyncMode(long handle);
    private static native void nativeSetUtilityNetworkSyncMode(long handle, int value);
    private static native long nativeClone(long handle);
    private static native long nativeGetInstanceId(long handle);
}

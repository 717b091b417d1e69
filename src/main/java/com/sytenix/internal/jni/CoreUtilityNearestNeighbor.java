/*
 * Wraps a native nearest-neighbor setting built from a cost network attribute, a count and vectors
 * of asset types, categories or both. The three static create methods pass their arguments'
 * handles to native code and wrap the result through the factory, which returns null for a zero
 * handle. Getters read the stored values back, each wrapping a fresh handle, and the wrapper frees
 * its handle once, on dispose or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityNearestNeighbor implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Allocates nothing; a wrapper gets its handle from the static factory.
     */
    protected CoreUtilityNearestNeighbor() {
    }

    /**
     * Zero returns null; a nonzero handle becomes owned by the new wrapper.
     */
    public static CoreUtilityNearestNeighbor createCoreUtilityNearestNeighborFromHandle(long handle) {
        CoreUtilityNearestNeighbor instance = null;
        if (handle != 0) {
            instance = new CoreUtilityNearestNeighbor();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * Null arguments are sent as handle 0, so native code decides how to treat them; if it returns
     * 0, this method returns null.
     */
    public static CoreUtilityNearestNeighbor createWithAssetTypes(CoreUtilityNetworkAttribute costNetworkAttribute, int count, CoreVector assetTypes) {
        return CoreUtilityNearestNeighbor.createCoreUtilityNearestNeighborFromHandle(nativeCreateWithAssetTypes((costNetworkAttribute != null ? costNetworkAttribute.getHandle() : 0), count, (assetTypes != null ? assetTypes.getHandle() : 0)));
    }

    /**
     * Same as createWithAssetTypes, but passes both vectors; each null vector becomes handle 0.
     */
    public static CoreUtilityNearestNeighbor createWithAssetTypesAndCategories(CoreUtilityNetworkAttribute costNetworkAttribute, int count, CoreVector assetTypes, CoreVector categories) {
        return CoreUtilityNearestNeighbor.createCoreUtilityNearestNeighborFromHandle(nativeCreateWithAssetTypesAndCategories((costNetworkAttribute != null ? costNetworkAttribute.getHandle() : 0), count, (assetTypes != null ? assetTypes.getHandle() : 0), (categories != null ? categories.getHandle() : 0)));
    }

    /**
     * Passes only categories; a null vector becomes handle 0.
     */
    public static CoreUtilityNearestNeighbor createWithCategories(CoreUtilityNetworkAttribute costNetworkAttribute, int count, CoreVector categories) {
        return CoreUtilityNearestNeighbor.createCoreUtilityNearestNeighborFromHandle(nativeCreateWithCategories((costNetworkAttribute != null ? costNetworkAttribute.getHandle() : 0), count, (categories != null ? categories.getHandle() : 0)));
    }

    /**
     * Asset types come back as a native array handle, wrapped by CoreArray on each call.
     */
    public CoreArray getAssetTypes() {
        return CoreArray.createFromHandle(nativeGetAssetTypes(getHandle()));
    }

    public CoreArray getCategories() {
        return CoreArray.createFromHandle(nativeGetCategories(getHandle()));
    }

    /**
     * Each call wraps the returned handle in a new CoreUtilityNetworkAttribute.
     */
    public CoreUtilityNetworkAttribute getCostNetworkAttribute() {
        return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetCostNetworkAttribute(getHandle()));
    }

    /**
     * Reads the stored count from native code on each call.
     */
    public int getCount() {
        return nativeGetCount(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Runs on the first call only: the helper is destroyed, the native object is freed and the
     * handle is zeroed.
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

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreateWithAssetTypes(long costNetworkAttribute, int count, long assetTypes);
    private static native long nativeCreateWithAssetTypesAndCategories(long costNetworkAttribute, int count, long assetTypes, long categories);
    private static native long nativeCreateWithCategories(long costNetworkAttribute, int count, long categories);
    private static native long nativeGetAssetTypes(long handle);
    private static native long nativeGetCategories(long handle);
    private static native long nativeGetCostNetworkAttribute(long handle);
    private static native int nativeGetCount(long handle);
}

/*
 * Wraps a native utility network source and exposes its asset groups, backing feature table, name,
 * numeric source id, and source and usage type enums by passing its handle to native methods. The
 * factory adopts a nonzero handle and returns null for zero. The instance id is fetched lazily and
 * cached. Disposal runs once, releasing any weak global reference helper before destroying the
 * native object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityNetworkSource implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreUtilityNetworkSource() {
    }

    /**
     * Returns null for a zero handle so a missing source reads as null, not as an empty wrapper.
     */
    public static CoreUtilityNetworkSource createCoreUtilityNetworkSourceFromHandle(long handle) {
        CoreUtilityNetworkSource instance = null;
        if (handle != 0) {
            instance = new CoreUtilityNetworkSource();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreUtilityAssetGroup getAssetGroup(String assetGroupName) {
        // A zero handle from the name lookup yields null through the asset group factory.
        return CoreUtilityAssetGroup.createCoreUtilityAssetGroupFromHandle(nativeGetAssetGroup(getHandle(), assetGroupName));
    }

    public CoreArray getAssetGroups() {
        return CoreArray.createFromHandle(nativeGetAssetGroups(getHandle()));
    }

    public CoreArcGISFeatureTable getFeatureTable() {
        return CoreArcGISFeatureTable.createFromHandle(nativeGetFeatureTable(getHandle()));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        // The name arrives as UTF-8 bytes; a null array gives a null name.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public int getSourceId() {
        return nativeGetSourceId(getHandle());
    }

    public CoreUtilityNetworkSourceType getSourceType() {
        // The native int code is mapped by the enum's fromValue; the usage type below is converted
        // the same way.
        return CoreUtilityNetworkSourceType.fromValue(nativeGetSourceType(getHandle()));
    }

    public CoreUtilityNetworkSourceUsageType getSourceUsageType() {
        return CoreUtilityNetworkSourceUsageType.fromValue(nativeGetSourceUsageType(getHandle()));
    }

    /**
     * Filled on first request; volatile so other threads see the cached id.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // A race can call the native method more than once before the cache is set.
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
        // Repeated calls are no-ops once the flag is set, and the handle is zeroed so getters stop
        // passing the freed pointer.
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
    private static native long nativeGetAssetGroup(long handle, String assetGroupName);
    private static native long nativeGetAssetGroups(long handle);
    private static native long nativeGetFeatureTable(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native int nativeGetSourceId(long handle);
    private static native int nativeGetSourceType(long handle);
    private static native int nativeGetSourceUsageType(long handle);
    private static native long nativeGetInstanceId(long handle);
}

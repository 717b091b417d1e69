/*
 * Identifies an offline map parameters entry in native code, built from a layer, a service feature
 * table or a utility network, or adopted from an existing handle. The service URL and type are
 * read back from native code, with the type passed as an int and mapped through fromValue. clone
 * asks native code for a copy and wraps it in a new owner. getInstanceId fetches a native id on
 * first use and caches it, and disposal releases the helper and the native object once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapParametersKey implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreOfflineMapParametersKey() {
    }

    public static CoreOfflineMapParametersKey createCoreOfflineMapParametersKeyFromHandle(long handle) {
        CoreOfflineMapParametersKey instance = null;
        if (handle != 0) {
            instance = new CoreOfflineMapParametersKey();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreOfflineMapParametersKey(CoreLayer layer) {
        // A null layer becomes handle 0 instead of causing an exception on the Java side.
        mHandle = nativeCreateWithLayer((layer != null ? layer.getHandle() : 0));
    }

    public CoreOfflineMapParametersKey(CoreServiceFeatureTable serviceFeatureTable) {
        mHandle = nativeCreateWithServiceFeatureTable((serviceFeatureTable != null ? serviceFeatureTable.getHandle() : 0));
    }

    public CoreOfflineMapParametersKey(CoreUtilityNetwork utilityNetwork) {
        mHandle = nativeCreateWithUtilityNetwork((utilityNetwork != null ? utilityNetwork.getHandle() : 0));
    }

    public String getServiceURL() {
        byte[] bytes = nativeGetServiceURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreOfflineMapParametersType getType() {
        return CoreOfflineMapParametersType.fromValue(nativeGetType(getHandle()));
    }

    public long hash() {
        return nativeHash(getHandle());
    }

    @Override
    public CoreOfflineMapParametersKey clone() {
        // The result is a separate wrapper owning the handle that nativeClone returns, so it needs
        // its own dispose; a 0 result yields null.
        return CoreOfflineMapParametersKey.createCoreOfflineMapParametersKeyFromHandle(nativeClone(getHandle()));
    }

    /**
     * Boxed so that null can mean not yet fetched, and volatile so that a stored id is seen by
     * other threads.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // Two threads that reach this check at once may both fetch the id, and the later write
        // replaces the earlier one.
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
        // The flag is set first, so only one call releases anything, even with a 0 handle.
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
    private static native long nativeCreateWithLayer(long layer);
    private static native long nativeCreateWithServiceFeatureTable(long serviceFeatureTable);
    private static native long nativeCreateWithUtilityNetwork(long utilityNetwork);
    private static native byte[] nativeGetServiceURL(long handle);
    private static native int nativeGetType(long handle);
    private static native long nativeHash(long handle);
    private static native long nativeClone(long handle);
    private static native long nativeGetInstanceId(long handle);
}

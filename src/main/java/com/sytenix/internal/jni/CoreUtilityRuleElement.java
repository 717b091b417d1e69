/*
 * Exposes a native rule element through four getters: asset group, asset type, network source and
 * terminal. Each getter passes this wrapper's handle to a native accessor and wraps the handle it
 * returns in a fresh wrapper object. The element itself owns its handle and frees it at most once
 * through dispose, which is reached from close, finalize or a direct call.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityRuleElement implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreUtilityRuleElement() {
    }

    /**
     * Handle 0 yields null; a nonzero handle becomes owned by the new instance.
     */
    public static CoreUtilityRuleElement createCoreUtilityRuleElementFromHandle(long handle) {
        CoreUtilityRuleElement instance = null;
        if (handle != 0) {
            instance = new CoreUtilityRuleElement();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * Each call builds a new CoreUtilityAssetGroup wrapper around the handle native code returns,
     * so repeated calls give distinct Java objects.
     */
    public CoreUtilityAssetGroup getAssetGroup() {
        return CoreUtilityAssetGroup.createCoreUtilityAssetGroupFromHandle(nativeGetAssetGroup(getHandle()));
    }

    public CoreUtilityAssetType getAssetType() {
        return CoreUtilityAssetType.createCoreUtilityAssetTypeFromHandle(nativeGetAssetType(getHandle()));
    }

    /**
     * Like the other getters, this crosses JNI on every call and wraps the returned handle anew.
     */
    public CoreUtilityNetworkSource getNetworkSource() {
        return CoreUtilityNetworkSource.createCoreUtilityNetworkSourceFromHandle(nativeGetNetworkSource(getHandle()));
    }

    /**
     * Returns null when native code yields handle 0, because the CoreUtilityTerminal factory maps
     * 0 to null; otherwise the returned terminal owns its handle and is disposed separately from
     * this element.
     */
    public CoreUtilityTerminal getTerminal() {
        return CoreUtilityTerminal.createCoreUtilityTerminalFromHandle(nativeGetTerminal(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller gets past compareAndSet, so the helper and the native object are
        // each released no more than once.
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
     * Releases native memory for an element that was never closed, and still calls super.finalize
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
    private static native long nativeGetAssetGroup(long handle);
    private static native long nativeGetAssetType(long handle);
    private static native long nativeGetNetworkSource(long handle);
    private static native long nativeGetTerminal(long handle);
}

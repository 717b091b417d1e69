/*
 * Read-only view of a native download result. It exposes whether errors occurred, per-layer and
 * per-table error dictionaries, and the produced mobile map package and offline map. Getters wrap
 * each native handle through the target type's factory. The object keeps no Java-side state beyond
 * its handle, an optional helper handle and the disposal flag.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDownloadPreplannedOfflineMapResult implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreDownloadPreplannedOfflineMapResult() {
    }

    /**
     * A zero handle gives null. Otherwise a new wrapper adopts the handle, and each wrapper
     * destroys its handle on dispose or finalize, separately from any other wrapper of the same
     * handle.
     */
    public static CoreDownloadPreplannedOfflineMapResult createCoreDownloadPreplannedOfflineMapResultFromHandle(long handle) {
        CoreDownloadPreplannedOfflineMapResult instance = null;
        if (handle != 0) {
            instance = new CoreDownloadPreplannedOfflineMapResult();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public boolean getHasErrors() {
        // Queried from native code on every call; nothing is cached here.
        return nativeGetHasErrors(getHandle());
    }

    public CoreDictionary getLayerErrors() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetLayerErrors(getHandle()));
    }

    public CoreMobileMapPackage getMobileMapPackage() {
        return CoreMobileMapPackage.createCoreMobileMapPackageFromHandle(nativeGetMobileMapPackage(getHandle()));
    }

    public CoreMap getOfflineMap() {
        return CoreMap.createCoreMapFromHandle(nativeGetOfflineMap(getHandle()));
    }

    public CoreDictionary getTableErrors() {
        // Table errors come from a separate native call, kept apart from the layer errors above.
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetTableErrors(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller passes compareAndSet. It destroys the helper, then the native
        // object, then sets mHandle to 0.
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
        // Frees the native object if the wrapper is collected without close, and still runs the
        // superclass finalizer.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native boolean nativeGetHasErrors(long handle);
    private static native long nativeGetLayerErrors(long handle);
    private static native long nativeGetMobileMapPackage(long handle);
    private static native long nativeGetOfflineMap(long handle);
    private static native long nativeGetTableErrors(long handle);
}

/*
 * Gives read-only access to a native set of sync capability flags. Each getter makes one native
 * call on the current handle every time it is called, so nothing is cached, and there are no
 * setters. The only way to get an instance is to wrap an existing handle, and the wrapper then
 * owns that handle. Unlike the symbol wrappers, it keeps no weak-reference helper, so dispose only
 * destroys the handle, once, under the compareAndSet guard.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSyncCapabilities implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Zero after dispose; the getters still pass it to native after that point.
     */
    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreSyncCapabilities() {
    }

    /**
     * Returns null for a zero handle instead of an object with no native object behind it.
     */
    public static CoreSyncCapabilities createCoreSyncCapabilitiesFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreSyncCapabilities instance = new CoreSyncCapabilities();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Like every getter below, this returns the native boolean as it is, with no Java-side default
     * or caching.
     */
    public boolean getSupportsAnnotations() {
        return nativeGetSupportsAnnotations(getHandle());
    }

    public boolean getSupportsAsync() {
        return nativeGetSupportsAsync(getHandle());
    }

    public boolean getSupportsAttachmentsSyncDirection() {
        return nativeGetSupportsAttachmentsSyncDirection(getHandle());
    }

    public boolean getSupportsAttributeRules() {
        return nativeGetSupportsAttributeRules(getHandle());
    }

    public boolean getSupportsBranchVersionReconcile() {
        return nativeGetSupportsBranchVersionReconcile(getHandle());
    }

    public boolean getSupportsContingentValues() {
        return nativeGetSupportsContingentValues(getHandle());
    }

    public boolean getSupportsDimensions() {
        return nativeGetSupportsDimensions(getHandle());
    }

    public boolean getSupportsRegisteringExistingData() {
        return nativeGetSupportsRegisteringExistingData(getHandle());
    }

    public boolean getSupportsRollbackOnFailure() {
        return nativeGetSupportsRollbackOnFailure(getHandle());
    }

    public boolean getSupportsSyncDirectionControl() {
        return nativeGetSupportsSyncDirectionControl(getHandle());
    }

    /**
     * The three sync-model flags are separate native reads; nothing here makes them mutually
     * exclusive or requires any one of them to be true.
     */
    public boolean getSupportsSyncModelGeodatabase() {
        return nativeGetSupportsSyncModelGeodatabase(getHandle());
    }

    public boolean getSupportsSyncModelLayer() {
        return nativeGetSupportsSyncModelLayer(getHandle());
    }

    public boolean getSupportsSyncModelNone() {
        return nativeGetSupportsSyncModelNone(getHandle());
    }

    public boolean getSupportsUtilityNetworkSystem() {
        return nativeGetSupportsUtilityNetworkSystem(getHandle());
    }

    /**
     * The topology, topology-sync and download-only flags are also independent reads, and the code
     * links none of them.
     */
    public boolean getSupportsUtilityNetworkTopology() {
        return nativeGetSupportsUtilityNetworkTopology(getHandle());
    }

    public boolean getSupportsUtilityNetworkTopologySync() {
        return nativeGetSupportsUtilityNetworkTopologySync(getHandle());
    }

    public boolean getSupportsUtilityNetworkTopologySyncDownloadOnly() {
        return nativeGetSupportsUtilityNetworkTopologySyncDownloadOnly(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The flag flips on the first call even if the handle is already 0; later calls from
        // close, dispose or finalize skip the body.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the handle for an object that is collected without close. super.finalize runs
        // even if dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native boolean nativeGetSupportsAnnotations(long handle);
    private static native boolean nativeGetSupportsAsync(long handle);
    private static native boolean nativeGetSupportsAttachmentsSyncDirection(long handle);
    private static native boolean nativeGetSupportsAttributeRules(long handle);
    private static native boolean nativeGetSupportsBranchVersionReconcile(long handle);
    private static native boolean nativeGetSupportsContingentValues(long handle);
    private static native boolean nativeGetSupportsDimensions(long handle);
    private static native boolean nativeGetSupportsRegisteringExistingData(long handle);
    private static native boolean nativeGetSupportsRollbackOnFailure(long handle);
    private static native boolean nativeGetSupportsSyncDirectionControl(long handle);
    private static native boolean nativeGetSupportsSyncModelGeodatabase(long handle);
    private static native boolean nativeGetSupportsSyncModelLayer(long handle);
    private static native boolean nativeGetSupportsSyncModelNone(long handle);
    private static native boolean nativeGetSupportsUtilityNetworkSystem(long handle);
    private static native boolean nativeGetSupportsUtilityNetworkTopology(long handle);
    private static native boolean nativeGetSupportsUtilityNetworkTopologySync(long handle);
    private static native boolean nativeGetSupportsUtilityNetworkTopologySyncDownloadOnly(long handle);
}

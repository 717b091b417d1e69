/*
 * Holds a native sync-parameters object and reads or writes its settings: delta retention,
 * scheduled-update option, branch reconciliation, rollback on failure and sync direction. Enum
 * settings cross the native boundary as int codes through getValue and fromValue, and booleans
 * pass unchanged. Instances come either from the public constructor, which creates a fresh native
 * object, or from the factory, which adopts an existing handle. In both cases dispose releases the
 * object once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapSyncParameters implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * The factory builds through the public constructor, so the instance already owns a freshly
     * created native object; the check destroys that object before the given handle replaces it. A
     * zero handle returns null and creates nothing.
     */
    public static CoreOfflineMapSyncParameters createCoreOfflineMapSyncParametersFromHandle(long handle) {
        CoreOfflineMapSyncParameters instance = null;
        if (handle != 0) {
            instance = new CoreOfflineMapSyncParameters();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * Allocates a new native parameters object that this instance owns until dispose.
     */
    public CoreOfflineMapSyncParameters() {
        mHandle = nativeCreate();
    }

    public boolean getKeepGeodatabaseDeltas() {
        return nativeGetKeepGeodatabaseDeltas(getHandle());
    }

    public void setKeepGeodatabaseDeltas(boolean value) {
        nativeSetKeepGeodatabaseDeltas(getHandle(), value);
    }

    public CorePreplannedScheduledUpdatesOption getPreplannedScheduledUpdatesOption() {
        return CorePreplannedScheduledUpdatesOption.fromValue(nativeGetPreplannedScheduledUpdatesOption(getHandle()));
    }

    /**
     * The value is converted to its int code first, so a null argument throws NullPointerException
     * before anything reaches native code.
     */
    public void setPreplannedScheduledUpdatesOption(CorePreplannedScheduledUpdatesOption value) {
        nativeSetPreplannedScheduledUpdatesOption(getHandle(), value.getValue());
    }

    public boolean getReconcileBranchVersion() {
        return nativeGetReconcileBranchVersion(getHandle());
    }

    public void setReconcileBranchVersion(boolean value) {
        nativeSetReconcileBranchVersion(getHandle(), value);
    }

    public boolean getRollbackOnFailure() {
        return nativeGetRollbackOnFailure(getHandle());
    }

    public void setRollbackOnFailure(boolean value) {
        nativeSetRollbackOnFailure(getHandle(), value);
    }

    public CoreSyncDirection getSyncDirection() {
        return CoreSyncDirection.fromValue(nativeGetSyncDirection(getHandle()));
    }

    /**
     * As with the scheduled-updates option, a null value throws NullPointerException from
     * value.getValue().
     */
    public void setSyncDirection(CoreSyncDirection value) {
        nativeSetSyncDirection(getHandle(), value.getValue());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Thanks to compareAndSet the body runs at most once. Afterwards mHandle is 0, and every
     * getter or setter passes 0 to native code.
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
     * Releases the native object if the owner never called dispose or close; super.finalize still
     * runs if dispose throws.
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
    private static native boolean nativeGetKeepGeodatabaseDeltas(long handle);
    private static native void nativeSetKeepGeodatabaseDeltas(long handle, boolean value);
    private static native int nativeGetPreplannedScheduledUpdatesOption(long handle);
    private static native void nativeSetPreplannedScheduledUpdatesOption(long handle, int value);
    private static native boolean nativeGetReconcileBranchVersion(long handle);
    private static native void nativeSetReconcileBranchVersion(long handle, boolean value);
    private static native boolean nativeGetRollbackOnFailure(long handle);
    private static native void nativeSetRollbackOnFailure(long handle, boolean value);
    private static native int nativeGetSyncDirection(long handle);
    private static native void nativeSetSyncDirection(long handle, int value);
}

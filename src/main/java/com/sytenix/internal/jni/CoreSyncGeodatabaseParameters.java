/*
 * Holds the settings for a geodatabase sync in a native object that this class either creates or
 * adopts. Every getter and setter is a static native call keyed by the handle. Enum settings cross
 * as their int codes and come back through fromValue, and booleans pass straight through. close
 * and the finalizer both lead to dispose, which releases the native object once; after that
 * getHandle returns 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSyncGeodatabaseParameters implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    /**
     * If this is non-zero at dispose time, it is destroyed before the native handle and then reset
     * to 0.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Makes sure the native object is released at most once, even if close and the finalizer both
     * reach dispose.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns null for 0. The public constructor used here already allocates a native object, so
     * that object is destroyed first and then the given handle is adopted. Each instance therefore
     * ends up owning exactly one native object.
     */
    public static CoreSyncGeodatabaseParameters createCoreSyncGeodatabaseParametersFromHandle(long handle) {
        CoreSyncGeodatabaseParameters instance = null;
        if (handle != 0) {
            instance = new CoreSyncGeodatabaseParameters();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreSyncGeodatabaseParameters() {
        mHandle = nativeCreate();
    }

    public CoreSyncDirection getGeodatabaseSyncDirection() {
        return CoreSyncDirection.fromValue(nativeGetGeodatabaseSyncDirection(getHandle()));
    }

    /**
     * Sends the enum's int code. A null direction throws NullPointerException before any native
     * call is made.
     */
    public void setGeodatabaseSyncDirection(CoreSyncDirection value) {
        nativeSetGeodatabaseSyncDirection(getHandle(), value.getValue());
    }

    public boolean getKeepGeodatabaseDeltas() {
        return nativeGetKeepGeodatabaseDeltas(getHandle());
    }

    public void setKeepGeodatabaseDeltas(boolean value) {
        nativeSetKeepGeodatabaseDeltas(getHandle(), value);
    }

    /**
     * Each call wraps the handle returned by the native getter in a new CoreVector object.
     */
    public CoreVector getLayerOptions() {
        return CoreVector.createCoreVectorFromHandle(nativeGetLayerOptions(getHandle()));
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

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The compare-and-set flips the flag first, so a second call does nothing. The flag is
        // also consumed when the handle is already 0.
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
    private static native long nativeCreate();
    private static native int nativeGetGeodatabaseSyncDirection(long handle);
    private static native void nativeSetGeodatabaseSyncDirection(long handle, int value);
    private static native boolean nativeGetKeepGeodatabaseDeltas(long handle);
    private static native void nativeSetKeepGeodatabaseDeltas(long handle, boolean value);
    private static native long nativeGetLayerOptions(long handle);
    private static native boolean nativeGetReconcileBranchVersion(long handle);
    private static native void nativeSetReconcileBranchVersion(long handle, boolean value);
    private static native boolean nativeGetRollbackOnFailure(long handle);
    private static native void nativeSetRollbackOnFailure(long handle, boolean value);
}

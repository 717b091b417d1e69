/*
 * Wraps one native dynamic-entity-changed info handle and reads its purged flag and its purged and
 * received observations through static native getters that take the stored handle. Outside
 * subclasses, instances come from the factory, which adopts an existing handle, and dispose frees
 * that handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native DynamicEntityChangedInfo handle.
 */
public class CoreDynamicEntityChangedInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreDynamicEntityChangedInfo() {
    }

    /**
     * Returns null for a zero handle. Otherwise it adopts the handle without creating a native
     * object, so this wrapper becomes its owner.
     */
    public static CoreDynamicEntityChangedInfo createCoreDynamicEntityChangedInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDynamicEntityChangedInfo instance = new CoreDynamicEntityChangedInfo();
        instance.mHandle = handle;
        return instance;
    }

    public boolean getDynamicEntityPurged() {
        return nativeGetDynamicEntityPurged(getHandle());
    }

    /**
     * Each call builds a new observation wrapper from the handle that native code returns; nothing
     * is cached.
     */
    public CoreDynamicEntityObservation getPurgedObservation() {
        return CoreDynamicEntityObservation.createCoreDynamicEntityObservationFromHandle(nativeGetPurgedObservation(getHandle()));
    }

    public CoreDynamicEntityObservation getReceivedObservation() {
        return CoreDynamicEntityObservation.createCoreDynamicEntityObservationFromHandle(nativeGetReceivedObservation(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet lets disposal happen only once, even across threads. The helper, if one
        // exists, is released before the native object.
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
     * Frees the handle when the garbage collector finalizes a wrapper that was never closed. After
     * an explicit close this does nothing.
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
    private static native boolean nativeGetDynamicEntityPurged(long handle);
    private static native long nativeGetPurgedObservation(long handle);
    private static native long nativeGetReceivedObservation(long handle);
}

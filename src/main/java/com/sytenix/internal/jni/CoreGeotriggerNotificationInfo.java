/*
 * Wraps one native geotrigger notification info handle and reports its type. createFromHandle
 * reads the native type of a raw handle and returns a CoreFenceGeotriggerNotificationInfo for
 * fence notifications. createCoreGeotriggerNotificationInfoFromHandle always builds the base
 * wrapper. Each wrapper destroys its native object at most once, through close, dispose or
 * finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native GeotriggerNotificationInfo handle.
 */
public class CoreGeotriggerNotificationInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeotriggerNotificationInfo() {
    }

    public static CoreGeotriggerNotificationInfo createCoreGeotriggerNotificationInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeotriggerNotificationInfo instance = new CoreGeotriggerNotificationInfo();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Zero yields null. Type value 0 is FENCEGEOTRIGGERNOTIFICATIONINFO and is routed to the
     * subclass factory, while an unlisted value makes fromValue throw
     * UnsupportedOperationException.
     */
    public static CoreGeotriggerNotificationInfo createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeotriggerNotificationInfoType type = CoreGeotriggerNotificationInfoType.fromValue(nativeGetObjectType(handle));
        switch (type) {
            case FENCEGEOTRIGGERNOTIFICATIONINFO:
                return CoreFenceGeotriggerNotificationInfo.createCoreFenceGeotriggerNotificationInfoFromHandle(handle);
            default:
                return createCoreGeotriggerNotificationInfoFromHandle(handle);
        }
    }

    public CoreGeotriggerNotificationInfoType getObjectType() {
        return CoreGeotriggerNotificationInfoType.fromValue(nativeGetObjectType(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The atomic flag guards against double destruction. The helper is released before
        // nativeDestroy, and mHandle is cleared afterwards, so getHandle then returns 0.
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
    private static native int nativeGetObjectType(long handle);
}

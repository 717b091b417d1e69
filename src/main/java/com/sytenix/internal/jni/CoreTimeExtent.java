/*
 * Owns one native time extent handle and exposes its start and end as CoreDateTime wrappers. An
 * instance either comes from the two-time constructor, which creates a native extent, or from
 * createCoreTimeExtentFromHandle, which adopts an existing handle. Either way, dispose, close or
 * finalization releases the handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native time extent handle.
 */
public class CoreTimeExtent implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreTimeExtent() {
    }

    /**
     * Returns null for handle 0; otherwise the new instance owns the handle and destroys it on
     * dispose.
     */
    public static CoreTimeExtent createCoreTimeExtentFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreTimeExtent instance = new CoreTimeExtent();
        instance.mHandle = handle;
        return instance;
    }

    public CoreTimeExtent(CoreDateTime startTime, CoreDateTime endTime) {
        // A null start or end time is passed to native code as handle 0.
        mHandle = nativeCreateWithStartTimeEndTime((startTime != null ? startTime.getHandle() : 0), (endTime != null ? endTime.getHandle() : 0));
    }

    public CoreDateTime getStartTime() {
        // Each call builds a new CoreDateTime wrapper around the handle that native code returns.
        return CoreDateTime.createCoreDateTimeFromHandle(nativeGetStartTime(getHandle()));
    }

    public CoreDateTime getEndTime() {
        return CoreDateTime.createCoreDateTimeFromHandle(nativeGetEndTime(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The atomic flag lets only the first call release native resources, so close, dispose and
        // the finalizer cannot free the handle twice.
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

    private static native long nativeCreateWithStartTimeEndTime(long startTime, long endTime);
    public static native void nativeDestroy(long handle);
    private static native long nativeGetStartTime(long handle);
    private static native long nativeGetEndTime(long handle);
}

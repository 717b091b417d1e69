/*
 * Wraps a native dynamic entity observation handle and adds an instance id that is read from
 * native code once and then cached. The handle is released once, through dispose, close or
 * finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native DynamicEntityObservation handle.
 */
public class CoreDynamicEntityObservation implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreDynamicEntityObservation() {
    }

    /**
     * Returns null for handle 0; otherwise the wrapper owns the handle.
     */
    public static CoreDynamicEntityObservation createCoreDynamicEntityObservationFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDynamicEntityObservation instance = new CoreDynamicEntityObservation();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Null until the first getInstanceId call; volatile, so a value cached by one thread is seen
     * by others.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // The native lookup runs only while nothing is cached; later calls return the stored Long
        // without touching the handle.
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
        // Only the first dispose passes compareAndSet, so the native object is destroyed once.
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
    private static native long nativeGetInstanceId(long handle);
}

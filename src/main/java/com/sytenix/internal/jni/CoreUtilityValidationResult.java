/*
 * Adopts a native validation result handle and exposes two flags read from it on every call, with
 * no caching on the Java side; the handle is released at most once by close, dispose or the
 * finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native utility validation result handle.
 */
public class CoreUtilityValidationResult implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreUtilityValidationResult() {
    }

    /**
     * Handle 0 returns null; otherwise the handle is stored directly and owned by the new wrapper.
     */
    public static CoreUtilityValidationResult createCoreUtilityValidationResultFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreUtilityValidationResult instance = new CoreUtilityValidationResult();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Queries native code on every call; after dispose it passes handle 0.
     */
    public boolean getHasDirtyAreas() {
        return nativeGetHasDirtyAreas(getHandle());
    }

    public boolean getHasErrors() {
        return nativeGetHasErrors(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The flag is set before the handle check, so even a dispose on a zero handle marks the
        // wrapper disposed for good.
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
    private static native boolean nativeGetHasDirtyAreas(long handle);
    private static native boolean nativeGetHasErrors(long handle);
}

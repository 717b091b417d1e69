/*
 * Wraps one native edit result handle and reads its error flag, error, global ID, object ID and
 * attachment results through static native getters. The factory adopts the handle. close and
 * finalize both route through dispose, which releases it. An atomic flag means the native object
 * is destroyed at most once, even when close runs first and finalization follows.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native feature edit result handle.
 */
public class CoreFeatureEditResult implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Flips to true on the first dispose call, so later calls from any thread skip the native
     * release.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreFeatureEditResult() {
    }

    public static CoreFeatureEditResult createCoreFeatureEditResultFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFeatureEditResult instance = new CoreFeatureEditResult();
        instance.mHandle = handle;
        return instance;
    }

    public boolean getCompletedWithErrors() {
        return nativeGetCompletedWithErrors(getHandle());
    }

    public CoreError getError() {
        return CoreError.createCoreErrorFromHandle(nativeGetError(getHandle()));
    }

    /**
     * Native code returns UTF-8 bytes; a null array gives null rather than an empty string.
     */
    public String getGlobalId() {
        byte[] bytes = nativeGetGlobalId(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public long getObjectId() {
        return nativeGetObjectId(getHandle());
    }

    public CoreArray getAttachmentResults() {
        return CoreArray.createFromHandle(nativeGetAttachmentResults(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The flag is set even when mHandle is 0, so a zero-handle instance is marked done without
        // a native call; afterwards getHandle returns 0.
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
    private static native boolean nativeGetCompletedWithErrors(long handle);
    private static native long nativeGetError(long handle);
    private static native byte[] nativeGetGlobalId(long handle);
    private static native long nativeGetObjectId(long handle);
    private static native long nativeGetAttachmentResults(long handle);
}

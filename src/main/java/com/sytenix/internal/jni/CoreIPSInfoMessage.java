/*
 * Wraps a native info message handle. It decodes the message text from UTF-8 bytes and wraps the
 * timestamp as a CoreDateTime. The wrapper owns the handle and releases it at most once, through
 * close, dispose or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native IPSInfoMessage handle.
 */
public class CoreIPSInfoMessage implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreIPSInfoMessage() {
    }

    public static CoreIPSInfoMessage createCoreIPSInfoMessageFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreIPSInfoMessage instance = new CoreIPSInfoMessage();
        instance.mHandle = handle;
        return instance;
    }

    public String getMessage() {
        // Native code returns raw bytes, which are decoded here as UTF-8; a null array yields a
        // null string rather than an empty one.
        byte[] bytes = nativeGetMessage(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreDateTime getTimestamp() {
        return CoreDateTime.createCoreDateTimeFromHandle(nativeGetTimestamp(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The disposed flag flips on the first call, even when the handle is already 0. The helper
        // is freed and zeroed before the native object is destroyed and the handle is zeroed.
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
    private static native byte[] nativeGetMessage(long handle);
    private static native long nativeGetTimestamp(long handle);
}

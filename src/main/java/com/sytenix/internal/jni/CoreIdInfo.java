/*
 * Wraps a native id info handle and reads its numeric id and its name, which is decoded from UTF-8
 * bytes. Close, dispose and the finalizer all go through dispose, which releases the handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native id info handle.
 */
public class CoreIdInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreIdInfo() {
    }

    /**
     * Returns null for 0; otherwise the new wrapper owns the handle.
     */
    public static CoreIdInfo createCoreIdInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreIdInfo instance = new CoreIdInfo();
        instance.mHandle = handle;
        return instance;
    }

    public long getHandle() {
        return mHandle;
    }

    public long getId() {
        return nativeGetId(getHandle());
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        // A null byte array from native code becomes a null name, not an empty string.
        return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
    }

    private static native long nativeGetId(long handle);

    private static native byte[] nativeGetName(long handle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first call gets past compareAndSet, and only a nonzero handle is destroyed. The
        // helper is freed and zeroed before the native object, so nothing is released twice.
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
}

/*
 * Read-only wrapper of a native time reference handle that reports its time zone text and whether
 * it respects daylight saving. It has no constructor that takes values; instances are built by
 * createCoreTimeReferenceFromHandle, which returns null for handle 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTimeReference implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreTimeReference() {
    }

    public static CoreTimeReference createCoreTimeReferenceFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreTimeReference instance = new CoreTimeReference();
        instance.mHandle = handle;
        return instance;
    }

    public boolean getRespectsDaylightSavings() {
        return nativeGetRespectsDaylightSavings(getHandle());
    }

    public String getTimeZone() {
        // Native code returns UTF-8 bytes, which are decoded here; a null array yields null rather
        // than an empty string.
        byte[] bytes = nativeGetTimeZone(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // This class keeps no weak reference helper, so release is only the native destroy,
        // guarded to run once.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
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
    private static native boolean nativeGetRespectsDaylightSavings(long handle);
    private static native byte[] nativeGetTimeZone(long handle);
}

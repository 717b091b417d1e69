/*
 * Wraps a native KML icon handle holding a URI and refresh settings: refresh mode and interval,
 * and view-refresh mode and time. Enum values cross the boundary as integer codes through getValue
 * and fromValue. The URI arrives as UTF-8 bytes. Lifetime follows the shared pattern: dispose,
 * close or finalization releases the helper and then the native handle once, and leaves mHandle at
 * 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native KML Icon handle.
 */
public class CoreKMLIcon implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native handle, or 0 before adoption or after dispose.
     */
    protected long mHandle;

    /**
     * Nonzero only once a JniHelper helper has been attached; dispose destroys it before the
     * handle.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Makes dispose idempotent and thread-safe through compareAndSet.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreKMLIcon() {
    }

    public static CoreKMLIcon createCoreKMLIconFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLIcon instance = new CoreKMLIcon();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLIcon(String uri) {
        // The URI goes to native code as a Java String; a null uri is passed through unchanged.
        mHandle = nativeCreateWithUri(uri);
    }

    public long getRefreshInterval() {
        return nativeGetRefreshInterval(getHandle());
    }

    public void setRefreshInterval(long value) {
        nativeSetRefreshInterval(getHandle(), value);
    }

    public CoreKMLRefreshMode getRefreshMode() {
        return CoreKMLRefreshMode.fromValue(nativeGetRefreshMode(getHandle()));
    }

    public void setRefreshMode(CoreKMLRefreshMode value) {
        // A null mode fails with NullPointerException before any native call.
        nativeSetRefreshMode(getHandle(), value.getValue());
    }

    public String getURI() {
        // Native code returns raw bytes, which are decoded here as UTF-8; a null array yields null
        // rather than an empty string.
        byte[] bytes = nativeGetURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreKMLViewRefreshMode getViewRefreshMode() {
        return CoreKMLViewRefreshMode.fromValue(nativeGetViewRefreshMode(getHandle()));
    }

    public void setViewRefreshMode(CoreKMLViewRefreshMode value) {
        nativeSetViewRefreshMode(getHandle(), value.getValue());
    }

    public long getViewRefreshTime() {
        return nativeGetViewRefreshTime(getHandle());
    }

    public void setViewRefreshTime(long value) {
        nativeSetViewRefreshTime(getHandle(), value);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The helper is destroyed before nativeDestroy, and both fields are zeroed so later
        // getters send 0.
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
    private static native long nativeCreateWithUri(String uri);
    private static native long nativeGetRefreshInterval(long handle);
    private static native void nativeSetRefreshInterval(long handle, long value);
    private static native int nativeGetRefreshMode(long handle);
    private static native void nativeSetRefreshMode(long handle, int value);
    private static native byte[] nativeGetURI(long handle);
    private static native int nativeGetViewRefreshMode(long handle);
    private static native void nativeSetViewRefreshMode(long handle, int value);
    private static native long nativeGetViewRefreshTime(long handle);
    private static native void nativeSetViewRefreshTime(long handle, long value);
}

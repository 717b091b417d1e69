/*
 * Wraps a native delta-info handle and exposes four read-only strings, each returned by native
 * code as UTF-8 bytes and decoded here, with null passed through. Instances come from the handle
 * factory, and dispose, through close or finalize, destroys the native handle at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeodatabaseDeltaInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeodatabaseDeltaInfo() {
    }

    /**
     * Returns null for handle zero; otherwise the new wrapper takes over the handle and destroys
     * it when disposed, so one handle must not be given to two wrappers.
     */
    public static CoreGeodatabaseDeltaInfo createCoreGeodatabaseDeltaInfoFromHandle(long handle) {
        CoreGeodatabaseDeltaInfo instance = null;
        if (handle != 0) {
            instance = new CoreGeodatabaseDeltaInfo();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * Decodes the native UTF-8 bytes and maps a null array to null; the other three getters follow
     * the same pattern.
     */
    public String getDownloadDeltaPath() {
        byte[] bytes = nativeGetDownloadDeltaPath(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getFeatureServiceURL() {
        byte[] bytes = nativeGetFeatureServiceURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getGeodatabasePath() {
        byte[] bytes = nativeGetGeodatabasePath(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getUploadDeltaPath() {
        byte[] bytes = nativeGetUploadDeltaPath(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * compareAndSet limits teardown to one run; mHandle is zeroed afterwards, so later getters
     * pass zero to native code.
     */
    public void dispose() {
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
    private static native byte[] nativeGetDownloadDeltaPath(long handle);
    private static native byte[] nativeGetFeatureServiceURL(long handle);
    private static native byte[] nativeGetGeodatabasePath(long handle);
    private static native byte[] nativeGetUploadDeltaPath(long handle);
}

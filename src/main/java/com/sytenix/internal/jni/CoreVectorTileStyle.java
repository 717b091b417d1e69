/*
 * Wraps a native vector tile style handle and exposes its source URI and version as strings
 * decoded from UTF-8 bytes, or null when native code returns none. The factory adopts a non-zero
 * handle, and dispose frees it once and resets it to 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreVectorTileStyle implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreVectorTileStyle() {
    }

    /**
     * Returns null for 0; otherwise the new instance owns the handle and destroys it on dispose.
     */
    public static CoreVectorTileStyle createCoreVectorTileStyleFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreVectorTileStyle instance = new CoreVectorTileStyle();
        instance.mHandle = handle;
        return instance;
    }

    public String getSourceURI() {
        byte[] bytes = nativeGetSourceURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getVersion() {
        byte[] bytes = nativeGetVersion(getHandle());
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
        // The atomic flag keeps nativeDestroy to one call even if close, dispose and finalize all
        // run.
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
    private static native byte[] nativeGetSourceURI(long handle);
    private static native byte[] nativeGetVersion(long handle);
}

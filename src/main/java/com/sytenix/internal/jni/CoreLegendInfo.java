/*
 * Read-only wrapper of one native legend entry, exposing its name, its symbol and a native hash
 * through a handle taken from native code.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLegendInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreLegendInfo() {
    }

    public static CoreLegendInfo createCoreLegendInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLegendInfo instance = new CoreLegendInfo();
        instance.mHandle = handle;
        return instance;
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        // Decodes the native UTF-8 bytes; null bytes give a null name.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreSymbol getSymbol() {
        // Builds the symbol wrapper through CoreSymbol.createFromHandle, which receives whatever
        // handle the native getter returns.
        return CoreSymbol.createFromHandle(nativeGetSymbol(getHandle()));
    }

    /**
     * The hash is computed natively; this class does no hashing of its own and does not override
     * equals or hashCode.
     */
    public long getHash() {
        return nativeGetHash(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first dispose destroys the native object; later calls, including the
        // finalizer's, do nothing.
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
    private static native byte[] nativeGetName(long handle);
    private static native long nativeGetSymbol(long handle);
    private static native long nativeGetHash(long handle);
}

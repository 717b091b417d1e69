/*
 * Reports, through native calls, which operations a map service supports. It also releases its
 * native handle at most once, through close, dispose or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The class's static initializer runs the environment setup when the class is initialized, which
 * happens before any of its static native methods can run.
 */
public class CoreMapServiceCapabilities implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    /**
     * Flipped by the first dispose call, so nativeDestroy runs at most once even with repeated or
     * concurrent calls.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreMapServiceCapabilities() {
    }

    /**
     * No native call; handle 0 yields null.
     */
    public static CoreMapServiceCapabilities createCoreMapServiceCapabilitiesFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMapServiceCapabilities instance = new CoreMapServiceCapabilities();
        instance.mHandle = handle;
        return instance;
    }

    public boolean getSupportsData() {
        return nativeGetSupportsData(getHandle());
    }

    public boolean getSupportsMap() {
        return nativeGetSupportsMap(getHandle());
    }

    public boolean getSupportsQuery() {
        return nativeGetSupportsQuery(getHandle());
    }

    public boolean getSupportsTilemap() {
        return nativeGetSupportsTilemap(getHandle());
    }

    public boolean getSupportsTilesOnly() {
        return nativeGetSupportsTilesOnly(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet lets only the first caller through; if the handle is already 0, the flag
        // is still set and nothing is destroyed. Afterwards getHandle returns 0, so getters pass 0
        // to native.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    /**
     * Calls dispose for wrappers that were never closed; after an explicit close the flag makes
     * this a no-op.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native boolean nativeGetSupportsData(long handle);
    private static native boolean nativeGetSupportsMap(long handle);
    private static native boolean nativeGetSupportsQuery(long handle);
    private static native boolean nativeGetSupportsTilemap(long handle);
    private static native boolean nativeGetSupportsTilesOnly(long handle);
}

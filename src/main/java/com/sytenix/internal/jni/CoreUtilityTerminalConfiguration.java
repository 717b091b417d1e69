/*
 * Wraps a native terminal configuration and exposes its paths, default path, directionality, name,
 * id and terminals. Every getter passes this wrapper's handle to a native accessor and converts
 * the result: array handles through CoreArray, the default path through its own wrapper factory,
 * the directionality code through its enum, and the name from UTF-8 bytes. The configuration owns
 * its own handle and frees it at most once through dispose.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTerminalConfiguration implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreUtilityTerminalConfiguration() {
    }

    /**
     * Handle 0 gives null; any other handle is taken over by the new instance.
     */
    public static CoreUtilityTerminalConfiguration createCoreUtilityTerminalConfigurationFromHandle(long handle) {
        CoreUtilityTerminalConfiguration instance = null;
        if (handle != 0) {
            instance = new CoreUtilityTerminalConfiguration();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * Each call asks native code for a fresh array handle and wraps it in a new CoreArray.
     */
    public CoreArray getConfigurationPaths() {
        return CoreArray.createFromHandle(nativeGetConfigurationPaths(getHandle()));
    }

    /**
     * Returns null when native code yields handle 0, because the path factory maps 0 to null;
     * otherwise the caller receives a separate wrapper that owns that handle.
     */
    public CoreUtilityTerminalConfigurationPath getDefaultConfigurationPath() {
        return CoreUtilityTerminalConfigurationPath.createCoreUtilityTerminalConfigurationPathFromHandle(nativeGetDefaultConfigurationPath(getHandle()));
    }

    /**
     * Native code returns 0 or 1, which fromValue maps to BIDIRECTIONAL or UNIDIRECTIONAL; any
     * other code throws UnsupportedOperationException.
     */
    public CoreUtilityTerminalDirectionality getDirectionality() {
        return CoreUtilityTerminalDirectionality.fromValue(nativeGetDirectionality(getHandle()));
    }

    /**
     * Decodes the UTF-8 bytes returned by native code; a null array gives a null name.
     */
    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public int getTerminalConfigurationId() {
        return nativeGetTerminalConfigurationId(getHandle());
    }

    /**
     * Like getConfigurationPaths, each call crosses JNI and wraps a newly returned array handle.
     */
    public CoreArray getTerminals() {
        return CoreArray.createFromHandle(nativeGetTerminals(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The first call wins compareAndSet, releases the helper if set, then destroys the native
        // object and zeroes mHandle.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    /**
     * Releases the handle of a configuration that was never closed; the finally block keeps
     * super.finalize running if dispose throws.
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
    private static native long nativeGetConfigurationPaths(long handle);
    private static native long nativeGetDefaultConfigurationPath(long handle);
    private static native int nativeGetDirectionality(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native int nativeGetTerminalConfigurationId(long handle);
    private static native long nativeGetTerminals(long handle);
}

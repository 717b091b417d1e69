/*
 * Wraps a native terminal configuration path and exposes its description, its name and its
 * terminal paths. The two text getters decode UTF-8 bytes returned by native code, and
 * getTerminalPaths wraps a native array handle. The handle is owned by the instance and freed
 * once, by whichever of close, dispose or finalize runs first.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTerminalConfigurationPath implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreUtilityTerminalConfigurationPath() {
    }

    /**
     * Returns null for handle 0, so getDefaultConfigurationPath can yield null; a nonzero handle
     * becomes owned by the new instance.
     */
    public static CoreUtilityTerminalConfigurationPath createCoreUtilityTerminalConfigurationPathFromHandle(long handle) {
        CoreUtilityTerminalConfigurationPath instance = null;
        if (handle != 0) {
            instance = new CoreUtilityTerminalConfigurationPath();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * Native code supplies UTF-8 bytes; a null array stays null rather than becoming an empty
     * string.
     */
    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Crosses JNI on every call and wraps the returned handle in a new CoreArray.
     */
    public CoreArray getTerminalPaths() {
        return CoreArray.createFromHandle(nativeGetTerminalPaths(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller passes compareAndSet, so the helper and the native object are
        // released no more than once each.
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
     * Frees a path that was never closed and still calls super.finalize if dispose throws.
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
    private static native byte[] nativeGetDescription(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native long nativeGetTerminalPaths(long handle);
}

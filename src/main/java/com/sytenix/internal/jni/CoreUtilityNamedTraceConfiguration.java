/*
 * Read-only wrapper around a native named trace configuration handle, obtained through the static
 * factory. Each getter queries native code on every call. Strings are decoded from UTF-8 bytes,
 * enum values come from integer codes, and object properties return new wrappers around the
 * returned handles. The wrapper owns its handle and frees it once through close, dispose or
 * finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityNamedTraceConfiguration implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Handle passed to every native getter; zero after dispose.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Limits the native free to the first dispose call.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreUtilityNamedTraceConfiguration() {
    }

    /**
     * Returns null for zero; otherwise the new wrapper owns the handle and frees it on dispose.
     */
    public static CoreUtilityNamedTraceConfiguration createCoreUtilityNamedTraceConfigurationFromHandle(long handle) {
        CoreUtilityNamedTraceConfiguration instance = null;
        if (handle != 0) {
            instance = new CoreUtilityNamedTraceConfiguration();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * Decodes native UTF-8 bytes; a null array gives null.
     */
    public String getCreator() {
        byte[] bytes = nativeGetCreator(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Each call returns a new wrapper for the handle that native code returns.
     */
    public CoreUtilityTraceConfiguration getDefaultTraceConfiguration() {
        return CoreUtilityTraceConfiguration.createCoreUtilityTraceConfigurationFromHandle(nativeGetDefaultTraceConfiguration(getHandle()));
    }

    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreGUID getGlobalId() {
        return CoreGUID.createCoreGUIDFromHandle(nativeGetGlobalId(getHandle()));
    }

    /**
     * Converts the native integer code through CoreUtilityMinimumStartingLocations.fromValue.
     */
    public CoreUtilityMinimumStartingLocations getMinimumStartingLocations() {
        return CoreUtilityMinimumStartingLocations.fromValue(nativeGetMinimumStartingLocations(getHandle()));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Result types arrive as a native array handle, wrapped by CoreArray.createFromHandle on each
     * call.
     */
    public CoreArray getResultTypes() {
        return CoreArray.createFromHandle(nativeGetResultTypes(getHandle()));
    }

    public CoreArray getTags() {
        return CoreArray.createFromHandle(nativeGetTags(getHandle()));
    }

    /**
     * Trace type is decoded from a native integer code on each call.
     */
    public CoreUtilityTraceType getTraceType() {
        return CoreUtilityTraceType.fromValue(nativeGetTraceType(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Runs on the first call only: the helper is destroyed, the native object is freed and the
     * handle is zeroed.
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

    /**
     * Releases the handle if the wrapper is collected without dispose; super.finalize runs
     * regardless.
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
    private static native byte[] nativeGetCreator(long handle);
    private static native long nativeGetDefaultTraceConfiguration(long handle);
    private static native byte[] nativeGetDescription(long handle);
    private static native long nativeGetGlobalId(long handle);
    private static native int nativeGetMinimumStartingLocations(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native long nativeGetResultTypes(long handle);
    private static native long nativeGetTags(long handle);
    private static native int nativeGetTraceType(long handle);
}

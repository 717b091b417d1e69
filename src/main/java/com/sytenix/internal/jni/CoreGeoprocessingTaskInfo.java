/*
 * Wraps one native geoprocessing task info object behind a long handle and exposes its properties
 * through getters only. Each getter passes the current handle to a static native method. Text
 * arrives as byte arrays decoded here as UTF-8, the execution type arrives as an int converted by
 * fromValue, and parameter infos arrive as a handle wrapped by CoreArray's factory. The native
 * object is released once by dispose, reached through close or, failing that, through finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native geoprocessing task info handle.
 */
public class CoreGeoprocessingTaskInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native handle; zero means there is no object, either because none was adopted or because
     * dispose has already destroyed it.
     */
    protected long mHandle;

    /**
     * Released by dispose whenever it is non-zero; zero means there is nothing to release.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Flips to true on the first dispose, so the native object is destroyed at most once, even
     * under concurrent calls.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeoprocessingTaskInfo() {
    }

    /**
     * Adopts an existing native handle without creating a new object; a zero handle yields null
     * instead of a wrapper.
     */
    public static CoreGeoprocessingTaskInfo createCoreGeoprocessingTaskInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeoprocessingTaskInfo instance = new CoreGeoprocessingTaskInfo();
        instance.mHandle = handle;
        return instance;
    }

    public String getCategory() {
        byte[] bytes = nativeGetCategory(getHandle());
        // A null byte array from native maps to null rather than to an empty string; for example,
        // the bytes 0x63 0x61 decode to "ca".
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getDisplayName() {
        byte[] bytes = nativeGetDisplayName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreGeoprocessingExecutionType getExecutionType() {
        return CoreGeoprocessingExecutionType.fromValue(nativeGetExecutionType(getHandle()));
    }

    public String getHelpURL() {
        byte[] bytes = nativeGetHelpURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreArray getParameterInfos() {
        return CoreArray.createFromHandle(nativeGetParameterInfos(getHandle()));
    }

    public String getUrl() {
        byte[] bytes = nativeGetUrl(getHandle());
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
        // compareAndSet lets only the first caller proceed, and a wrapper whose handle is already
        // zero is marked disposed without any native call.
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
            // Runs even if dispose throws, so the superclass finalizer is never skipped.
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native byte[] nativeGetCategory(long handle);
    private static native byte[] nativeGetDescription(long handle);
    private static native byte[] nativeGetDisplayName(long handle);
    private static native int nativeGetExecutionType(long handle);
    private static native byte[] nativeGetHelpURL(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native long nativeGetParameterInfos(long handle);
    private static native byte[] nativeGetUrl(long handle);
}

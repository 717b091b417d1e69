/*
 * Owns a native statistics query parameters object and exposes its where clause as a Java string.
 * The public constructor allocates a fresh native object, while the factory adopts an existing
 * handle. Either way, dispose, which close and finalize also reach, frees the object at most once.
 * The where clause goes to native code as a String and comes back as UTF-8 bytes that are decoded
 * here.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native statistics query parameters handle.
 */
public class CoreStatisticsQueryParameters implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CoreStatisticsQueryParameters createCoreStatisticsQueryParametersFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreStatisticsQueryParameters instance = new CoreStatisticsQueryParameters();
        // The no-argument constructor has just allocated a native object through nativeCreate.
        // That object is destroyed before the field is overwritten, so it is not left without an
        // owner.
        if (instance.mHandle != 0) {
            CoreStatisticsQueryParameters.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreStatisticsQueryParameters() {
        mHandle = nativeCreate();
    }

    public String getWhereClause() {
        byte[] bytes = nativeGetWhereClause(getHandle());
        // A null byte array from native code yields null, not an empty string.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setWhereClause(String value) {
        nativeSetWhereClause(getHandle(), value);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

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

    private static native long nativeCreate();
    public static native void nativeDestroy(long handle);
    private static native byte[] nativeGetWhereClause(long handle);
    private static native void nativeSetWhereClause(long handle, String value);
}

/*
 * Wraps a native traversability object whose barrier condition, function barriers and scope are
 * read and written through its handle. Each getter builds a fresh Java wrapper or enum from what
 * native code returns, and the setters pass handles or codes straight through. The handle is freed
 * at most once on close, dispose or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraversability implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * The public constructor already creates a native object, so that handle is destroyed here
     * before the given one replaces it; handle 0 returns null without creating anything.
     */
    public static CoreUtilityTraversability createCoreUtilityTraversabilityFromHandle(long handle) {
        CoreUtilityTraversability instance = null;
        if (handle != 0) {
            instance = new CoreUtilityTraversability();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreUtilityTraversability() {
        mHandle = nativeCreate();
    }

    public CoreUtilityTraceCondition getBarriers() {
        return CoreUtilityTraceCondition.createFromHandle(nativeGetBarriers(getHandle()));
    }

    /**
     * A null value is sent as handle 0; only the handle is passed, and no Java reference to value
     * is kept.
     */
    public void setBarriers(CoreUtilityTraceCondition value) {
        nativeSetBarriers(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * Each call wraps the returned handle in a new CoreVector, which destroys that handle when it
     * is disposed or finalized.
     */
    public CoreVector getFunctionBarriers() {
        return CoreVector.createCoreVectorFromHandle(nativeGetFunctionBarriers(getHandle()));
    }

    public CoreUtilityTraversabilityScope getScope() {
        return CoreUtilityTraversabilityScope.fromValue(nativeGetScope(getHandle()));
    }

    /**
     * Sends the enum's code, for example JUNCTIONS as 1; a null value throws NullPointerException.
     */
    public void setScope(CoreUtilityTraversabilityScope value) {
        nativeSetScope(getHandle(), value.getValue());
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

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate();
    private static native long nativeGetBarriers(long handle);
    private static native void nativeSetBarriers(long handle, long value);
    private static native long nativeGetFunctionBarriers(long handle);
    private static native int nativeGetScope(long handle);
    private static native void nativeSetScope(long handle, int value);
}

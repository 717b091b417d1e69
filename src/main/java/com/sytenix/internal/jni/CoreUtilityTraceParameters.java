/*
 * Creates or adopts a native trace parameters object for one trace type and frees it at most once
 * through close, dispose or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraceParameters implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreUtilityTraceParameters() {
    }

    /**
     * The enum's integer code is what reaches native code, so UPSTREAM sends 6; a null traceType
     * throws NullPointerException before any native call.
     */
    public CoreUtilityTraceParameters(CoreUtilityTraceType traceType) {
        mHandle = nativeCreate(traceType.getValue());
    }

    /**
     * Null for handle 0; otherwise the handle is adopted as is, and this wrapper destroys it on
     * dispose.
     */
    public static CoreUtilityTraceParameters createCoreUtilityTraceParametersFromHandle(long handle) {
        CoreUtilityTraceParameters instance = null;
        if (handle != 0) {
            instance = new CoreUtilityTraceParameters();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The atomic flag makes repeated dispose calls, and the finalizer after an explicit close,
        // no-ops; mHandle is zeroed after the native object is destroyed.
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
    private static native long nativeCreate(int traceType);
}

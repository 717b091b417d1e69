/*
 * Base wrapper for native trace results whose static factory reads the native object type and
 * hands the handle to the matching subclass factory, so callers get an element, function-output or
 * geometry result rather than this base type. Disposal frees the handle at most once, guarded by
 * the atomic flag.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraceResult implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreUtilityTraceResult() {
    }

    /**
     * Delegates to createFromHandle, so it too returns a subclass instance.
     */
    public static CoreUtilityTraceResult createCoreUtilityTraceResultFromHandle(long handle) {
        return createFromHandle(handle);
    }

    /**
     * Example: if nativeGetObjectType reports 1, the handle goes to
     * CoreUtilityFunctionTraceResult; handle 0 gives null without any native call.
     */
    public static CoreUtilityTraceResult createFromHandle(long handle) {
        CoreUtilityTraceResult result = null;
        if (handle != 0) {
            // An unknown type code makes fromValue throw UnsupportedOperationException, so no
            // wrapper is created for it.
            switch (CoreUtilityTraceResultType.fromValue(nativeGetObjectType(handle))) {
                case ELEMENTS:
                    result = CoreUtilityElementTraceResult.createCoreUtilityElementTraceResultFromHandle(handle);
                    break;
                case FUNCTIONOUTPUTS:
                    result = CoreUtilityFunctionTraceResult.createCoreUtilityFunctionTraceResultFromHandle(handle);
                    break;
                case GEOMETRY:
                    result = CoreUtilityGeometryTraceResult.createCoreUtilityGeometryTraceResultFromHandle(handle);
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first call passes compareAndSet; the helper and native object are then released
        // and both fields zeroed.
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
    private static native int nativeGetObjectType(long handle);
}

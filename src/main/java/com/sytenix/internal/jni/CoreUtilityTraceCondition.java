/*
 * Base wrapper for native trace conditions. Its main job is to turn a raw handle into the matching
 * subclass: createFromHandle asks native code for the object's type code and calls that subclass's
 * factory. The instance owns its handle and frees it at most once through dispose, which close,
 * finalize or a direct call can reach.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraceCondition implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreUtilityTraceCondition() {
    }

    /**
     * Delegates to createFromHandle, so the result is whatever that type dispatch builds, or null.
     */
    public static CoreUtilityTraceCondition createCoreUtilityTraceConditionFromHandle(long handle) {
        return createFromHandle(handle);
    }

    /**
     * Handle 0 returns null before any native call is made.
     */
    public static CoreUtilityTraceCondition createFromHandle(long handle) {
        CoreUtilityTraceCondition result = null;
        if (handle != 0) {
            // The type code returned by native code decides which subclass factory wraps the
            // handle; for example, UTILITYTRACEANDCONDITION produces a
            // CoreUtilityTraceAndCondition.
            switch (CoreUtilityTraceConditionType.fromValue(nativeGetObjectType(handle))) {
                case UTILITYCATEGORYCOMPARISON:
                    result = CoreUtilityCategoryComparison.createCoreUtilityCategoryComparisonFromHandle(handle);
                    break;
                case UTILITYNETWORKATTRIBUTECOMPARISON:
                    result = CoreUtilityNetworkAttributeComparison.createCoreUtilityNetworkAttributeComparisonFromHandle(handle);
                    break;
                case UTILITYTRACEANDCONDITION:
                    result = CoreUtilityTraceAndCondition.createCoreUtilityTraceAndConditionFromHandle(handle);
                    break;
                case UTILITYTRACEORCONDITION:
                    result = CoreUtilityTraceOrCondition.createCoreUtilityTraceOrConditionFromHandle(handle);
                    break;
                // A type code not named in the switch leaves result null, so no wrapper is
                // returned for that handle.
                default:
                    break;
            }
        }
        return result;
    }

    public CoreUtilityTraceConditionType getObjectType() {
        // Reads the type code from native code on each call instead of caching it.
        return CoreUtilityTraceConditionType.fromValue(nativeGetObjectType(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller passes compareAndSet, so the helper and the native object are each
        // released once at most.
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
     * Frees a condition that was never closed; the finally block still runs super.finalize if
     * dispose throws.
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
    private static native int nativeGetObjectType(long handle);
}

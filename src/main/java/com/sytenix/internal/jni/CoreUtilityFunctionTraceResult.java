/*
 * Wraps a native trace result holding the outputs of trace functions, created only from an
 * existing handle because the constructor is private.
 */
package com.sytenix.internal.jni;

/**
 * A trace result object that returns the outputs of the trace's functions.
 */
public class CoreUtilityFunctionTraceResult extends CoreUtilityTraceResult {
    private CoreUtilityFunctionTraceResult() {
    }

    /**
     * Handle 0 gives null; a nonzero handle replaces any handle the base constructor set, which is
     * destroyed first.
     */
    public static CoreUtilityFunctionTraceResult createCoreUtilityFunctionTraceResultFromHandle(long handle) {
        CoreUtilityFunctionTraceResult cppObj = null;
        if (handle != 0) {
            cppObj = new CoreUtilityFunctionTraceResult();
            if (cppObj.mHandle != 0) {
                CoreUtilityTraceResult.nativeDestroy(cppObj.mHandle);
            }
            cppObj.mHandle = handle;
        }
        return cppObj;
    }

    private static native long nativeGetFunctionOutputs(long mHandle);

    /**
     * Each call builds a new CoreArray around the returned handle.
     */
    public CoreArray getFunctionOutputs() {
        return CoreArray.createFromHandle(nativeGetFunctionOutputs(getHandle()));
    }
}

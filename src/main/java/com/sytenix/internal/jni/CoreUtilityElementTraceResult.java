/*
 * Wraps a native trace result whose payload is an array of elements; instances come only from the
 * handle factory, since the constructor is private, and getElements exposes the array as a
 * CoreArray.
 */
package com.sytenix.internal.jni;

/**
 * A trace result object that returns an {@link CoreArray} of {@link CoreUtilityElement}s.
 */
public class CoreUtilityElementTraceResult extends CoreUtilityTraceResult {
    private CoreUtilityElementTraceResult() {
    }

    /**
     * Null for a zero handle; otherwise the handle is adopted after any one set by the base
     * constructor is released.
     */
    public static CoreUtilityElementTraceResult createCoreUtilityElementTraceResultFromHandle(long handle) {
        CoreUtilityElementTraceResult cppObj = null;
        if (handle != 0) {
            cppObj = new CoreUtilityElementTraceResult();
            if (cppObj.mHandle != 0) {
                CoreUtilityTraceResult.nativeDestroy(cppObj.mHandle);
            }
            cppObj.mHandle = handle;
        }
        return cppObj;
    }

    private static native long nativeGetElements(long mHandle);

    public CoreArray getElements() {
        return CoreArray.createFromHandle(nativeGetElements(getHandle()));
    }
}

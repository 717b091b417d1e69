/*
 * Wraps a native job handle for estimating a tile cache's size. The static factory builds the
 * wrapper from a raw handle, and getResult wraps the job's result handle in a size-estimate result
 * object.
 */
package com.sytenix.internal.jni;

public class CoreEstimateTileCacheSizeJob extends CoreJob {
    protected CoreEstimateTileCacheSizeJob() {
    }

    public static CoreEstimateTileCacheSizeJob createCoreEstimateTileCacheSizeJobFromHandle(long handle) {
        CoreEstimateTileCacheSizeJob instance = null;
        if (handle != 0) {
            instance = new CoreEstimateTileCacheSizeJob();
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreEstimateTileCacheSizeResult getResult() {
        return CoreEstimateTileCacheSizeResult.createCoreEstimateTileCacheSizeResultFromHandle(nativeGetResult(getHandle()));
    }

    private static native long nativeGetResult(long handle);
}

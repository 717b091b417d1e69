/*
 * Wraps a native geoprocessing job, gives access to its parameters and result as wrappers over
 * handles fetched on each call, and caches the job's native instance id. Only the factory creates
 * instances.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native geoprocessing job handle.
 */
public class CoreGeoprocessingJob extends CoreJob implements CoreInstanceId {
    public static CoreGeoprocessingJob createCoreGeoprocessingJobFromHandle(long handle) {
        CoreGeoprocessingJob proxy = null;
        if (handle != 0) {
            proxy = new CoreGeoprocessingJob();
            if (proxy.mHandle != 0) {
                CoreJob.nativeDestroy(proxy.mHandle);
            }
            proxy.mHandle = handle;
        }
        return proxy;
    }

    private CoreGeoprocessingJob() {
    }

    public CoreGeoprocessingResult getResult() {
        // Returns null whenever the native call yields a zero handle.
        return CoreGeoprocessingResult.createCoreGeoprocessingResultFromHandle(nativeGetResult(getHandle()));
    }

    public CoreGeoprocessingParameters getParameters() {
        return CoreGeoprocessingParameters.createCoreGeoprocessingParametersFromHandle(nativeGetParameters(getHandle()));
    }

    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // The first call fetches the id from native code and stores it; volatile makes the cached
        // value visible to other threads, though concurrent first calls may each fetch it.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    private static native long nativeGetResult(long handle);
    private static native long nativeGetParameters(long handle);
    private static native long nativeGetInstanceId(long handle);
}

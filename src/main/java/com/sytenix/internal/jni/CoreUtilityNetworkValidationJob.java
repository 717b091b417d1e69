/*
 * Adds result access and a cached instance id on top of CoreJob; both getters read the native
 * handle held in the inherited mHandle.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native utility network validation job handle.
 */
public class CoreUtilityNetworkValidationJob extends CoreJob implements CoreInstanceId {
    /**
     * The constructor is private, so this factory is the only way to get an instance; it returns
     * null for handle 0 and otherwise stores the handle in the inherited mHandle field.
     */
    public static CoreUtilityNetworkValidationJob createCoreUtilityNetworkValidationJobFromHandle(long handle) {
        CoreUtilityNetworkValidationJob proxy = null;
        if (handle != 0) {
            proxy = new CoreUtilityNetworkValidationJob();
            if (proxy.mHandle != 0) {
                CoreJob.nativeDestroy(proxy.mHandle);
            }
            proxy.mHandle = handle;
        }
        return proxy;
    }

    private CoreUtilityNetworkValidationJob() {
    }

    public CoreUtilityValidationResult getResult() {
        return CoreUtilityValidationResult.createCoreUtilityValidationResultFromHandle(nativeGetResult(getHandle()));
    }

    /**
     * Stays null until the first getInstanceId call; volatile so that a value cached by one thread
     * is seen by others.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // Only the first call crosses JNI; later calls return the cached Long.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    private static native long nativeGetResult(long handle);
    private static native long nativeGetInstanceId(long handle);
}

/*
 * Gives access to the outcome of a native geodatabase sync job. Each getter passes this job's
 * handle to a native call and wraps the handle that comes back, as a CoreArray result or as delta
 * info.
 */
package com.sytenix.internal.jni;

public class CoreSyncGeodatabaseJob extends CoreJob {
    protected CoreSyncGeodatabaseJob() {
    }

    /**
     * Returns null for handle 0. Otherwise the new job adopts the handle through the inherited
     * mHandle field.
     */
    public static CoreSyncGeodatabaseJob createCoreSyncGeodatabaseJobFromHandle(long handle) {
        CoreSyncGeodatabaseJob instance = null;
        if (handle != 0) {
            instance = new CoreSyncGeodatabaseJob();
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreArray getResult() {
        return CoreArray.createFromHandle(nativeGetResult(getHandle()));
    }

    public CoreGeodatabaseDeltaInfo getGeodatabaseDeltaInfo() {
        return CoreGeodatabaseDeltaInfo.createCoreGeodatabaseDeltaInfoFromHandle(nativeGetGeodatabaseDeltaInfo(getHandle()));
    }

    private static native long nativeGetResult(long handle);
    private static native long nativeGetGeodatabaseDeltaInfo(long handle);
}

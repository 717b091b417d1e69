/*
 * Extends CoreJob for a preplanned offline map download, giving read access to the job's result,
 * download directory, online map, parameters and task. Each getter asks native code for a handle
 * and wraps it through the matching type's factory. The job's own handle lives in the mHandle
 * field inherited from CoreJob.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreDownloadPreplannedOfflineMapJob extends CoreJob {
    protected CoreDownloadPreplannedOfflineMapJob() {
    }

    /**
     * A zero handle gives null. Otherwise the handle is stored directly in the inherited mHandle
     * field.
     */
    public static CoreDownloadPreplannedOfflineMapJob createCoreDownloadPreplannedOfflineMapJobFromHandle(long handle) {
        CoreDownloadPreplannedOfflineMapJob instance = null;
        if (handle != 0) {
            instance = new CoreDownloadPreplannedOfflineMapJob();
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * The result factory returns null for a zero handle and otherwise a new wrapper that destroys
     * that handle when disposed or finalized.
     */
    public CoreDownloadPreplannedOfflineMapResult getResult() {
        return CoreDownloadPreplannedOfflineMapResult.createCoreDownloadPreplannedOfflineMapResultFromHandle(nativeGetResult(getHandle()));
    }

    public String getDownloadDirectoryPath() {
        // Decoded as UTF-8. A null byte array yields a null path.
        byte[] bytes = nativeGetDownloadDirectoryPath(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreMap getOnlineMap() {
        return CoreMap.createCoreMapFromHandle(nativeGetOnlineMap(getHandle()));
    }

    public CoreDownloadPreplannedOfflineMapParameters getParameters() {
        // Each call with a nonzero handle returns a new parameters wrapper around the handle from
        // native code.
        return CoreDownloadPreplannedOfflineMapParameters.createCoreDownloadPreplannedOfflineMapParametersFromHandle(nativeGetParameters(getHandle()));
    }

    public CoreOfflineMapTask getTask() {
        return CoreOfflineMapTask.createCoreOfflineMapTaskFromHandle(nativeGetTask(getHandle()));
    }

    private static native long nativeGetResult(long handle);
    private static native byte[] nativeGetDownloadDirectoryPath(long handle);
    private static native long nativeGetOnlineMap(long handle);
    private static native long nativeGetParameters(long handle);
    private static native long nativeGetTask(long handle);
}

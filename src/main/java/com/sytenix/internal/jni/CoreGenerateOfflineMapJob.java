/*
 * Reads the inputs and the result of a native offline-map generation job and hands them back as
 * Java wrappers. It builds on CoreJob and keeps its native handle in the inherited mHandle. Each
 * getter passes getHandle() to a static native accessor, then wraps the returned handle through
 * the target class's factory. The download directory path instead comes back as bytes decoded as
 * UTF-8.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreGenerateOfflineMapJob extends CoreJob {
    protected CoreGenerateOfflineMapJob() {
    }

    /**
     * Handle 0 yields null rather than a wrapper, so callers must null-check; any other handle is
     * adopted as is, with no native call.
     */
    public static CoreGenerateOfflineMapJob createCoreGenerateOfflineMapJobFromHandle(long handle) {
        CoreGenerateOfflineMapJob instance = null;
        if (handle != 0) {
            instance = new CoreGenerateOfflineMapJob();
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreGenerateOfflineMapResult getResult() {
        return CoreGenerateOfflineMapResult.createCoreGenerateOfflineMapResultFromHandle(nativeGetResult(getHandle()));
    }

    public String getDownloadDirectoryPath() {
        byte[] bytes = nativeGetDownloadDirectoryPath(getHandle());
        // A null byte array from native becomes a null String, not an empty one.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreMap getOnlineMap() {
        return CoreMap.createCoreMapFromHandle(nativeGetOnlineMap(getHandle()));
    }

    public CoreGenerateOfflineMapParameterOverrides getParameterOverrides() {
        return CoreGenerateOfflineMapParameterOverrides.createCoreGenerateOfflineMapParameterOverridesFromHandle(nativeGetParameterOverrides(getHandle()));
    }

    public CoreGenerateOfflineMapParameters getParameters() {
        return CoreGenerateOfflineMapParameters.createCoreGenerateOfflineMapParametersFromHandle(nativeGetParameters(getHandle()));
    }

    public CoreOfflineMapTask getTask() {
        return CoreOfflineMapTask.createCoreOfflineMapTaskFromHandle(nativeGetTask(getHandle()));
    }

    private static native long nativeGetResult(long handle);
    private static native byte[] nativeGetDownloadDirectoryPath(long handle);
    private static native long nativeGetOnlineMap(long handle);
    private static native long nativeGetParameterOverrides(long handle);
    private static native long nativeGetParameters(long handle);
    private static native long nativeGetTask(long handle);
}

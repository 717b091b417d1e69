/*
 * Wraps a native offline-map sync job handle and exposes its result, parameters, geodatabase delta
 * infos and portal items. Each getter asks native code again with the current handle and wraps
 * what it returns in a new Java object on every call.
 */
package com.sytenix.internal.jni;

public class CoreOfflineMapSyncJob extends CoreJob {
    protected CoreOfflineMapSyncJob() {
    }

    /**
     * Returns null for a zero handle; otherwise a new instance adopts the handle through the
     * inherited mHandle field.
     */
    public static CoreOfflineMapSyncJob createCoreOfflineMapSyncJobFromHandle(long handle) {
        CoreOfflineMapSyncJob instance = null;
        if (handle != 0) {
            instance = new CoreOfflineMapSyncJob();
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * Yields null when native code returns a zero result handle, because the result factory maps 0
     * to null.
     */
    public CoreOfflineMapSyncResult getResult() {
        return CoreOfflineMapSyncResult.createCoreOfflineMapSyncResultFromHandle(nativeGetResult(getHandle()));
    }

    public CoreArrayObservable getGeodatabaseDeltaInfos() {
        return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetGeodatabaseDeltaInfos(getHandle()));
    }

    public CoreOfflineMapSyncParameters getParameters() {
        return CoreOfflineMapSyncParameters.createCoreOfflineMapSyncParametersFromHandle(nativeGetParameters(getHandle()));
    }

    public CoreArrayObservable getPortalItems() {
        return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetPortalItems(getHandle()));
    }

    private static native long nativeGetResult(long handle);
    private static native long nativeGetGeodatabaseDeltaInfos(long handle);
    private static native long nativeGetParameters(long handle);
    private static native long nativeGetPortalItems(long handle);
}

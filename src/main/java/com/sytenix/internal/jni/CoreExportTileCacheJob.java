/*
 * Wraps a native export job handle as a CoreJob subclass, and the factory returns null for handle
 * 0. getResult passes the job's native result handle to the tile cache factory.
 */
package com.sytenix.internal.jni;

public class CoreExportTileCacheJob extends CoreJob {
    protected CoreExportTileCacheJob() {
    }

    public static CoreExportTileCacheJob createCoreExportTileCacheJobFromHandle(long handle) {
        CoreExportTileCacheJob instance = null;
        if (handle != 0) {
            instance = new CoreExportTileCacheJob();
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreTileCache getResult() {
        return CoreTileCache.createCoreTileCacheFromHandle(nativeGetResult(getHandle()));
    }

    private static native long nativeGetResult(long handle);
}

/*
 * Wraps a native vector tile export job as a CoreJob subclass. It reads the job's result,
 * parameters, portal item and two output paths through native getters. Object getters wrap each
 * returned handle through that type's factory, and the path getters decode UTF-8 bytes.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreExportVectorTilesJob extends CoreJob {
    protected CoreExportVectorTilesJob() {
    }

    public static CoreExportVectorTilesJob createCoreExportVectorTilesJobFromHandle(long handle) {
        CoreExportVectorTilesJob instance = null;
        // Handle 0 yields null; otherwise the handle goes into the field inherited from CoreJob.
        if (handle != 0) {
            instance = new CoreExportVectorTilesJob();
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreExportVectorTilesResult getResult() {
        // The returned result wrapper owns its handle and releases it through its own dispose.
        return CoreExportVectorTilesResult.createCoreExportVectorTilesResultFromHandle(nativeGetResult(getHandle()));
    }

    public String getItemResourceCachePath() {
        byte[] bytes = nativeGetItemResourceCachePath(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreExportVectorTilesParameters getParameters() {
        // Each call makes a new parameters wrapper, whose factory briefly creates and destroys a
        // native object of its own before adopting this handle.
        return CoreExportVectorTilesParameters.createCoreExportVectorTilesParametersFromHandle(nativeGetParameters(getHandle()));
    }

    public CorePortalItem getPortalItem() {
        return CorePortalItem.createCorePortalItemFromHandle(nativeGetPortalItem(getHandle()));
    }

    public String getVectorTileCachePath() {
        byte[] bytes = nativeGetVectorTileCachePath(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    private static native long nativeGetResult(long handle);
    private static native byte[] nativeGetItemResourceCachePath(long handle);
    private static native long nativeGetParameters(long handle);
    private static native long nativeGetPortalItem(long handle);
    private static native byte[] nativeGetVectorTileCachePath(long handle);
}

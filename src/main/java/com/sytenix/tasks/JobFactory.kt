/*
 * Maps a core job to the public wrapper for its concrete kind. convertToPublic reads the core
 * object's objectType, casts the core job to the matching core subclass, and delegates to that job
 * class's own Factory, so each kind keeps its own result type. A null input yields null. A
 * non-null input either yields a non-null job or throws, because unknown types raise
 * NotImplementedError and the when result is asserted non-null. A job kind with no branch here
 * cannot be converted, so Job.fromJsonOrNull returns null for it.
 */
package com.sytenix.tasks

import com.sytenix.internal.jni.CoreDownloadPreplannedOfflineMapJob
import com.sytenix.internal.jni.CoreEstimateTileCacheSizeJob
import com.sytenix.internal.jni.CoreExportTileCacheJob
import com.sytenix.internal.jni.CoreExportVectorTilesJob
import com.sytenix.internal.jni.CoreGenerateGeodatabaseJob
import com.sytenix.internal.jni.CoreGenerateOfflineMapJob
import com.sytenix.internal.jni.CoreGeoprocessingJob
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.jni.CoreJobType
import com.sytenix.internal.jni.CoreOfflineMapSyncJob
import com.sytenix.internal.jni.CoreSyncGeodatabaseJob
import com.sytenix.internal.wrapping.ArcGISFactory
import com.sytenix.tasks.exportvectortiles.ExportVectorTilesJob
import com.sytenix.tasks.geodatabase.GenerateGeodatabaseJob
import com.sytenix.tasks.geodatabase.SyncGeodatabaseJob
import com.sytenix.tasks.geoprocessing.GeoprocessingJob
import com.sytenix.tasks.offlinemaptask.DownloadPreplannedOfflineMapJob
import com.sytenix.tasks.offlinemaptask.GenerateOfflineMapJob
import com.sytenix.tasks.offlinemaptask.OfflineMapSyncJob
import com.sytenix.tasks.tilecache.EstimateTileCacheSizeJob
import com.sytenix.tasks.tilecache.ExportTileCacheJob

/**
 * The class is open so that JobImpl.Factory can be a singleton subclass. It holds no state of its
 * own.
 */
public open class JobFactory:
    ArcGISFactory<CoreJob?, Job<*>?>() {
    override fun convertToPublic(coreObject: CoreJob?): Job<*>? {
        // Null passes straight through as null, so optional core jobs can be converted without a
        // check at the call site.
        return if (coreObject != null) {
            (when (coreObject.objectType) {
                // Each branch relies on objectType agreeing with the runtime class of the core
                // object. If they disagree, the as-cast throws ClassCastException.
                CoreJobType.ESTIMATETILECACHESIZEJOB ->
                    EstimateTileCacheSizeJob.Factory.convertToPublic(coreObject  as CoreEstimateTileCacheSizeJob)

                CoreJobType.EXPORTTILECACHEJOB ->
                    ExportTileCacheJob.Factory.convertToPublic(coreObject  as CoreExportTileCacheJob)

                CoreJobType.GENERATEGEODATABASEJOB ->
                    GenerateGeodatabaseJob.Factory.convertToPublic(coreObject  as CoreGenerateGeodatabaseJob)

                CoreJobType.GENERATEOFFLINEMAPJOB ->
                    GenerateOfflineMapJob.Factory.convertToPublic(coreObject  as CoreGenerateOfflineMapJob)

                CoreJobType.GEOPROCESSINGJOB ->
                    GeoprocessingJob.Factory.convertToPublic(coreObject  as CoreGeoprocessingJob)

                CoreJobType.SYNCGEODATABASEJOB ->
                    SyncGeodatabaseJob.Factory.convertToPublic(coreObject  as CoreSyncGeodatabaseJob)

                CoreJobType.DOWNLOADPREPLANNEDOFFLINEMAPJOB ->
                    DownloadPreplannedOfflineMapJob.Factory.convertToPublic(coreObject  as CoreDownloadPreplannedOfflineMapJob)

                CoreJobType.OFFLINEMAPSYNCJOB ->
                    OfflineMapSyncJob.Factory.convertToPublic(coreObject  as CoreOfflineMapSyncJob)

                CoreJobType.EXPORTVECTORTILESJOB ->
                    ExportVectorTilesJob.Factory.convertToPublic(coreObject  as CoreExportVectorTilesJob)

                else -> {
                    // Reached for any CoreJobType without a branch above. The error is not caught
                    // here and propagates to the caller.
                    throw NotImplementedError("Type conversion for ${coreObject.objectType} not implemented.")
                }
            })!!
        } else
            null
    }
}

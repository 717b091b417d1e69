/*
 * Wraps a native export job as a public Job whose result is a TileCache. Job behavior is delegated
 * to JobImpl, and TileCache.Factory converts the native result. Factory is a WrapperCachingFactory
 * over this constructor, and the init block adds the new wrapper to it only when addToCache is
 * true. fromJsonOrNull restores a saved job through the generic JobImpl factory.
 */
package com.sytenix.tasks.tilecache

import com.sytenix.internal.jni.CoreExportTileCacheJob
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.layers.TileCache
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl

/**
 * A job that can be used to generate a tile cache on a local drive.
 *
 * If it is required that the memory contents of a job be persisted somehow, then [toJson]
 * can be used to convert to a JSON string which may then be reloaded with [fromJsonOrNull].
 */
public class ExportTileCacheJob internal constructor(
    internal val coreExportTileCacheJob: CoreExportTileCacheJob,
    addToCache: Boolean
) : Job<TileCache> by JobImpl(coreExportTileCacheJob, { TileCache.Factory.convertToPublic(coreExportTileCacheJob.result) }) {

    init {
        if (addToCache) {
            Factory.cache(coreExportTileCacheJob, this)
        }
    }

    internal object Factory :
        WrapperCachingFactory<CoreExportTileCacheJob, ExportTileCacheJob>(::ExportTileCacheJob)

    public companion object {
        /**
         * Creates an [ExportTileCacheJob] from Json or returns null if Json is invalid.
         *
         * @param json The JSON representation of the job
         * @return an [ExportTileCacheJob] object, or null
         */
        public fun fromJsonOrNull(json: String): ExportTileCacheJob? =
            try {
                (JobImpl.Factory.convertToPublic(
                    CoreJob.fromJSON(json)
                ) as ExportTileCacheJob)
            } catch (e: Throwable) {
                // A malformed string and JSON for another job type, which makes the cast fail,
                // both end here as null.
                null
            }
    }
}

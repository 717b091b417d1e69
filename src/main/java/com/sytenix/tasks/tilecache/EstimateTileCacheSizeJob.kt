/*
 * Wraps a native tile-cache size estimate job as a public Job. It delegates Job behavior to
 * JobImpl and supplies a lambda that converts the native result into an
 * EstimateTileCacheSizeResult. Factory is a WrapperCachingFactory built on this constructor, and
 * the init block adds the new wrapper to it only when addToCache is true. fromJsonOrNull rebuilds
 * a job from JSON through the generic JobImpl factory and then narrows it to this type.
 */
package com.sytenix.tasks.tilecache

import com.sytenix.internal.jni.CoreEstimateTileCacheSizeJob
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl

/**
 * A job that can be used to estimate the size of a tile cache before it is downloaded.
 *
 * If it is required that the memory contents of a job be persisted somehow, then [toJson] can be used to convert
 * to a JSON string which may then be reloaded with [fromJsonOrNull].
 */
public class EstimateTileCacheSizeJob internal constructor(
    internal val coreEstimateTileCacheSizeJob: CoreEstimateTileCacheSizeJob,
    addToCache: Boolean
) : Job<EstimateTileCacheSizeResult> by JobImpl(
    coreEstimateTileCacheSizeJob,
    { EstimateTileCacheSizeResult.Factory.convertToPublic(coreEstimateTileCacheSizeJob.result) }
) {
    init {
        if (addToCache) {
            Factory.cache(
                coreEstimateTileCacheSizeJob,
                this
            )
        }
    }
    internal object Factory : WrapperCachingFactory<CoreEstimateTileCacheSizeJob, EstimateTileCacheSizeJob>(
        ::EstimateTileCacheSizeJob
    )

    public companion object {
        /**
         * Creates an [EstimateTileCacheSizeJob] from Json or returns null if Json is invalid.
         *
         * @param json The JSON representation of the job
         * @return an [EstimateTileCacheSizeJob] object, or null
         */
        public fun fromJsonOrNull(json: String): EstimateTileCacheSizeJob? =
            try {
                (JobImpl.Factory.convertToPublic(
                    CoreJob.fromJSON(json)
                ) as EstimateTileCacheSizeJob)
            } catch (e: Throwable) {
                // Any Throwable, including a parse failure or a failed cast because the JSON
                // describes a different job type, yields null instead of propagating.
                null
            }
    }
}

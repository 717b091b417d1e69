/*
 * Wraps a native generate-offline-map job. All Job behaviour is delegated to JobImpl, whose result
 * supplier converts the native result when it is requested. Related objects such as the online
 * map, parameters, overrides and task are wrapped on first access and cached in private fields.
 * The constructor can also register the new wrapper with the caching Factory. fromJsonOrNull
 * rebuilds a job from JSON through the generic job factory.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreGenerateOfflineMapJob
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.ArcGISMap
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl

/**
 * A job that generates an offline map as defined by the specified [GenerateOfflineMapParameters].
 *
 * When it succeeds, the job produces a [GenerateOfflineMapResult].
 *
 * @see [GenerateOfflineMapParameters]
 * @see [GenerateOfflineMapParameterOverrides]
 * @see [GenerateOfflineMapResult]
 */
public class GenerateOfflineMapJob(
    internal val coreGenerateOfflineMapJob: CoreGenerateOfflineMapJob,
    addToCache: Boolean,
) : Job<GenerateOfflineMapResult> by JobImpl(
    coreJob = coreGenerateOfflineMapJob,
    resultCreator = { GenerateOfflineMapResult.Factory.convertToPublic(coreGenerateOfflineMapJob.result) }
) {
    // The init block runs after the delegate is created, so the Job members already work when the
    // wrapper is registered.
    init {
        if (addToCache) {
            // Registers this wrapper under its native job with the caching factory, so the factory
            // can return this instance for that native job.
            Factory.cache(coreGenerateOfflineMapJob, this)
        }
    }

    /**
     * Returns the download directory path for the output of the [GenerateOfflineMapJob].
     */
    public val downloadDirectoryPath: String
        get() = coreGenerateOfflineMapJob.downloadDirectoryPath

    // A null value means not yet wrapped. If the native job has no online map, the lookup is
    // repeated on every read.
    private var _onlineMap: ArcGISMap? = null

    /**
     * Returns the online map being used to generate the offline map.
     */
    public val onlineMap: ArcGISMap?
        get() = _onlineMap ?: ArcGISMap.Factory.convertToPublic(
            coreObject = coreGenerateOfflineMapJob.onlineMap,
        ).also {
            _onlineMap = it
        }

    // The overrides are nullable, so a missing value is never cached and is looked up again on
    // each access.
    private var _parameterOverrides: GenerateOfflineMapParameterOverrides? = null

    /**
     * Returns the parameter overrides for the [GenerateOfflineMapJob].
     */
    public val parameterOverrides: GenerateOfflineMapParameterOverrides?
        get() = _parameterOverrides ?: GenerateOfflineMapParameterOverrides.Factory.convertToPublic(
            coreObject = coreGenerateOfflineMapJob.parameterOverrides
        ).also {
            _parameterOverrides = it
        }

    // Cached after the first read. `!!` throws if the native job returns no parameters.
    private var _parameters: GenerateOfflineMapParameters? = null

    /**
     * Returns the parameters for the [GenerateOfflineMapJob].
     *
     * @see [parameterOverrides]
     */
    public val parameters: GenerateOfflineMapParameters
        get() = _parameters ?: GenerateOfflineMapParameters.Factory.convertToPublic(
            coreObject = coreGenerateOfflineMapJob.parameters
        )!!.also {
            _parameters = it
        }

    // Caches the wrapped task behind the internal task property, following the same lazy pattern
    // as the other fields.
    private var _task: OfflineMapTask? = null

    /**
     * Returns the [OfflineMapTask] that the [GenerateOfflineMapJob] is using to generate the offline
     * map.
     */
    internal val task: OfflineMapTask?
        get() = _task ?: OfflineMapTask.Factory.convertToPublic(
            coreObject = coreGenerateOfflineMapJob.task,
        ).also {
            _task = it
        }

    internal companion object {
        /**
         * Creates a [GenerateOfflineMapJob] from JSON.
         *
         * Returns null if it's not possible to create a [GenerateOfflineMapJob] from the JSON.
         */
        fun fromJsonOrNull(json: String): GenerateOfflineMapJob? {
            // Every failure is turned into null rather than thrown: JSON parsing, wrapping, or a
            // job of a different kind.
            return try {
                // The generic factory returns whatever Job type the JSON describes. The `as` cast
                // throws if the result is another job type or null, and that exception is caught
                // below.
                JobImpl.Factory.convertToPublic(CoreJob.fromJSON(json)) as GenerateOfflineMapJob
            } catch (e: Throwable) {
                // Catching Throwable also covers errors that are not exceptions, so callers only
                // ever see null.
                null
            }
        }
    }

    // Creates wrappers through the primary constructor, which takes the native job and the
    // addToCache flag.
    internal object Factory :
        WrapperCachingFactory<CoreGenerateOfflineMapJob, GenerateOfflineMapJob>(::GenerateOfflineMapJob)

}

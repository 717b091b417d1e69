/*
 * Wraps a core offline map sync job and gets every Job member by delegation to JobImpl, with a
 * lambda that converts the core sync result to OfflineMapSyncResult. The delta infos, parameters
 * and portal items are wrapped on first read and then reused. A companion rebuilds a job from
 * serialized JSON, and Factory wraps existing core jobs with optional caching.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.collections.ObservableListFlow
import com.sytenix.internal.jni.CoreGeodatabaseDeltaInfo
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.jni.CoreOfflineMapSyncJob
import com.sytenix.internal.jni.CorePortalItem
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.PortalItem
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl
import com.sytenix.tasks.geodatabase.GeodatabaseDeltaInfo
import kotlinx.coroutines.flow.StateFlow

/**
 * A job that synchronizes an offline map.
 *
 * @see OfflineMapSyncParameters
 * @see OfflineMapSyncResult
 */
public class OfflineMapSyncJob internal constructor(
    internal val coreOfflineMapSyncJob: CoreOfflineMapSyncJob,
    addToCache: Boolean
) : Job<OfflineMapSyncResult> by JobImpl(
    coreOfflineMapSyncJob,
    { OfflineMapSyncResult.Factory.convertToPublic(coreOfflineMapSyncJob.result) }
) {

    // Caching makes later conversions of this core job return this wrapper.
    init {
        if (addToCache) {
            Factory.cache(coreOfflineMapSyncJob, this)
        }
    }

    // These backing fields stay uninitialized until their getters first run; the isInitialized
    // checks below guard them.
    private lateinit var _geodatabaseDeltaInfos: StateFlow<List<GeodatabaseDeltaInfo>>

    private lateinit var _parameters: OfflineMapSyncParameters

    private lateinit var _portalItems: StateFlow<List<PortalItem>>

    /**
     * The geodatabase delta information.
     */
    public val geodatabaseDeltaInfos: StateFlow<List<GeodatabaseDeltaInfo>>
        get() {
            // The first read builds one ObservableListFlow over the core list, and later reads
            // return that same flow.
            if (!::_geodatabaseDeltaInfos.isInitialized) {
                val coreDeltaInfos = coreOfflineMapSyncJob.geodatabaseDeltaInfos
                _geodatabaseDeltaInfos = ObservableListFlow<GeodatabaseDeltaInfo>(coreDeltaInfos)
            }
            return _geodatabaseDeltaInfos
        }

    /**
     * The parameters used by the task to create this job.
     */
    public val parameters: OfflineMapSyncParameters
        get() {
            if (!::_parameters.isInitialized) {
                // Wrapped once; the !! treats a null from conversion as impossible for a job's own
                // parameters.
                _parameters = OfflineMapSyncParameters.Factory.convertToPublic(coreOfflineMapSyncJob.parameters)!!
            }
            return _parameters
        }

    /**
     * A collection of portal items.
     */
    internal val portalItems: StateFlow<List<PortalItem>>
        get() {
            // As with the delta infos, one ObservableListFlow is built on the first read and then
            // reused.
            if (!::_portalItems.isInitialized) {
                val corePortalItems = coreOfflineMapSyncJob.portalItems
                _portalItems = ObservableListFlow<PortalItem>(corePortalItems)
            }
            return _portalItems
        }

    public companion object {
        /**
         * Creates an offline map sync job from its serialized JSON representation.
         * If the JSON is invalid, null is returned.
         *
         * @param json the serialized JSON representation of an offline map sync job
         * @return the deserialized [OfflineMapSyncJob] instance or null
         */
        public fun fromJsonOrNull(json: String): OfflineMapSyncJob? {
            // Any Throwable becomes null. This covers malformed JSON and also valid JSON for a
            // different job type, where the cast to OfflineMapSyncJob fails.
            val job = try {
                JobImpl.Factory.convertToPublic(CoreJob.fromJSON(json)) as OfflineMapSyncJob
            } catch (e: Throwable) {
                null
            }

            return job
        }
    }

    // Builds a wrapper from a core job and passes the cache flag through to the constructor.
    public object Factory :
        WrapperCachingFactory<CoreOfflineMapSyncJob, OfflineMapSyncJob>({ core, addToCache ->
            OfflineMapSyncJob(
                core,
                addToCache
            )
        })
}

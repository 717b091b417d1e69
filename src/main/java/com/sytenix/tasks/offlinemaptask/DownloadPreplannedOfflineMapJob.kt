/*
 * Wraps a core preplanned-offline-map download job and hands all Job behavior to a JobImpl. It
 * adds read-only access to the download directory, online map, parameters and task. The map,
 * parameters and task are wrapped on first read and kept in nullable fields, so later reads return
 * the same wrapper. A wrapper can register itself with the factory cache at construction, and a
 * job can be restored from JSON through the companion.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreDownloadPreplannedOfflineMapJob
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.ArcGISMap
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl

/**
 * The job that handles the communication between a pre-planned task and a developer's application.
 * It also provides the current status for a pre-planned task. It provides properties and
 * methods to control the execution of the pre-planned task.
 *
 * See [Job] for details.
 *
 */
public class DownloadPreplannedOfflineMapJob internal constructor(
    internal val coreDownloadPreplannedOfflineMapJob: CoreDownloadPreplannedOfflineMapJob,
    addToCache: Boolean
) :
    Job<DownloadPreplannedOfflineMapResult> by JobImpl(
        coreDownloadPreplannedOfflineMapJob,
        {
            /**
             * The lambda runs only when JobImpl asks for the result, and it converts whatever
             * result the core job holds at that moment.
             */
            DownloadPreplannedOfflineMapResult.Factory.convertToPublic(
                coreDownloadPreplannedOfflineMapJob.result
            )
        }
    ) {

    /**
     * The path where the files will be downloaded to disk.
     */
    public val downloadDirectoryPath: String
        get() = coreDownloadPreplannedOfflineMapJob.downloadDirectoryPath

    private var _onlineMap: ArcGISMap? = null

    /**
     * The online map that the offline map is taken from.
     */
    public val onlineMap: ArcGISMap
        get() {
            // Returns the stored wrapper if one exists. Otherwise it wraps the core online map and
            // stores it through apply before returning it, so the conversion happens once per job
            // wrapper.
            return _onlineMap
                ?: ArcGISMap.Factory.convertToPublic(
                    coreDownloadPreplannedOfflineMapJob.onlineMap
                )!!
                    .apply {
                        _onlineMap = this
                    }
        }

    private var _parameters: DownloadPreplannedOfflineMapParameters? = null

    /**
     * The DownloadPreplannedOfflineMapParameters used to generate data to take offline.
     */
    public val parameters: DownloadPreplannedOfflineMapParameters
        get() {
            // The !! throws NullPointerException if the factory returns null for the core
            // parameters, which keeps the public property non-nullable.
            return _parameters
                ?: DownloadPreplannedOfflineMapParameters.Factory.convertToPublic(
                    coreDownloadPreplannedOfflineMapJob.parameters
                )!!
                    .apply {
                        _parameters = this
                    }
        }

    private var _task: OfflineMapTask? = null

    public companion object {
        /**
         * Creates a [DownloadPreplannedOfflineMapJob] from its JSON representation, or returns null
         * if the JSON cannot be converted.
         */
        public fun fromJsonOrNull(json: String): DownloadPreplannedOfflineMapJob? {
            return try {
                // The cast throws ClassCastException when the JSON describes a different kind of
                // job. The catch below turns that, and any parsing failure, into a null result.
                JobImpl.Factory.convertToPublic(CoreJob.fromJSON(json)) as DownloadPreplannedOfflineMapJob
            } catch (_: Throwable) {
                null
            }
        }
    }

    public object Factory :
        WrapperCachingFactory<CoreDownloadPreplannedOfflineMapJob, DownloadPreplannedOfflineMapJob>(
            ::DownloadPreplannedOfflineMapJob
        )

    /**
     * The task used by this job.
     */
    internal val task: OfflineMapTask
        get() {
            // This uses the same pattern as onlineMap: the core task is wrapped on its first read
            // and the same OfflineMapTask is returned afterwards.
            return _task ?: OfflineMapTask.Factory.convertToPublic(
                coreDownloadPreplannedOfflineMapJob.task
            )!!.apply {
                _task = this
            }
        }

    init {
        // Registration happens only when addToCache is true, so a wrapper built with false is
        // never stored in Factory's cache by this block.
        if (addToCache) {
            Factory.cache(coreDownloadPreplannedOfflineMapJob, this)
        }
    }
}

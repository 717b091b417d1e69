/*
 * Wraps a native geoprocessing job as a public Job. Control calls and the status, progress and
 * message flows are forwarded to a JobImpl built over the same native object. The wrapped
 * parameters are converted once on first read and then reused. A job can register itself in
 * Factory's cache at construction, and fromJsonOrNull rebuilds a job from serialized JSON through
 * the generic job factory.
 */
package com.sytenix.tasks.geoprocessing

import com.sytenix.internal.jni.CoreGeoprocessingJob
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl
import com.sytenix.tasks.JobMessage
import com.sytenix.tasks.JobStatus
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A geoprocessing job. A geoprocessing job is as a representation of geoprocessing tool
 * execution on the server and provides continuous updates for job progress, status,
 * and other changes.
 *
 * @property parameters The parameters that are used to specify input and output
 * values of the job.
 */
public class GeoprocessingJob internal constructor(
    private val coreGeoprocessingJob: CoreGeoprocessingJob,
    addToCache: kotlin.Boolean
) : Job<GeoprocessingResult> {

    /**
     * The lambda is handed to JobImpl rather than run here, so the native result is read and
     * converted only when JobImpl invokes it.
     */
    private val jobImpl: JobImpl<GeoprocessingResult> =
        JobImpl(coreGeoprocessingJob, { GeoprocessingResult.Factory.convertToPublic(coreGeoprocessingJob.result) })

    private var _parameters: GeoprocessingParameters? = null
    /**
     * Converted lazily and memoized in _parameters. The !! throws NullPointerException if the
     * conversion returns null, and in that case nothing is cached.
     */
    public val parameters: GeoprocessingParameters
        get() = _parameters ?: GeoprocessingParameters.Factory.convertToPublic(coreGeoprocessingJob.parameters)!!.also { _parameters = it }

    init {
        if (addToCache) {
            Factory.cache(coreGeoprocessingJob, this)
        }
    }

    public override fun start(): Boolean = jobImpl.start()

    public override fun pause(): Boolean = jobImpl.pause()

    public override suspend fun cancel(): Result<Boolean> = jobImpl.cancel()

    public override suspend fun checkStatus(): Result<Boolean> = jobImpl.checkStatus()

    public override suspend fun result(): Result<GeoprocessingResult> = jobImpl.result()

    public override val serverJobId: String get() = jobImpl.serverJobId

    public override val status: StateFlow<JobStatus> get() = jobImpl.status

    public override val progress: StateFlow<Int?> get() = jobImpl.progress

    public override val messages: SharedFlow<JobMessage> get() = jobImpl.messages

    /**
     * Converts this Job to a JSON string.
     */
    public override fun toJson(): String = jobImpl.toJson()

    public object Factory : WrapperCachingFactory<CoreGeoprocessingJob, GeoprocessingJob>(
        ::GeoprocessingJob
    )

    public companion object {
        public fun fromJsonOrNull(json: kotlin.String): GeoprocessingJob? {
            return kotlin.runCatching {
                // The cast fails when the JSON describes some other kind of job, and runCatching
                // also swallows any parse error from fromJSON. In both cases the caller gets null
                // instead of an exception.
                JobImpl.Factory.convertToPublic(CoreJob.fromJSON(json)) as GeoprocessingJob
            }.getOrNull()
        }
    }
}

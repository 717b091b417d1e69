package com.sytenix.tasks.geoprocessing

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreGeoprocessingTask
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * A task that runs geoprocessing jobs on a geoprocessing service.
 */
public class GeoprocessingTask internal constructor(
    internal val coreGeoprocessingTask: CoreGeoprocessingTask
) : Loadable {

    /**
     * Creates a GeoProcessingTask initialized with the given service [url].
     */
    public constructor(url: String) : this(CoreGeoprocessingTask(url))

    /**
     * Load state, cancellation and retry are all delegated to the core task. This class keeps no
     * load state of its own.
     */
    private val loadableDelegate = LoadableImplWithCore(coreGeoprocessingTask)

    /**
     * Creates a [GeoprocessingJob] for this task.
     */
    public fun createJob(parameters: GeoprocessingParameters): GeoprocessingJob {
        // `!!` throws NullPointerException if the core returns no job. It is never a nullable
        // return to the caller.
        return GeoprocessingJob.Factory.convertToPublic(
            coreGeoprocessingTask.createJob(parameters.coreGeoprocessingParameters)
        )!!
    }

    /**
     * Caches the wrapped info. While the core reports null, such as before loading, each read
     * retries the conversion.
     */
    private var _geoprocessingTaskInfo: GeoprocessingTaskInfo? = null

    /**
     * Information about the GeoprocessingTask.
     */
    public val geoprocessingTaskInfo: GeoprocessingTaskInfo?
        get() = _geoprocessingTaskInfo
            ?: GeoprocessingTaskInfo.Factory.convertToPublic(
                coreGeoprocessingTask.geoprocessingTaskInfo
            ).also {
                _geoprocessingTaskInfo = it
            }

    /**
     * The URL to the geoprocessing service.
     */
    public val url: String
        get() = coreGeoprocessingTask.url

    /**
     * The load status of the GP Task.
     */
    public override val loadStatus
        get() = loadableDelegate.loadStatus

    /**
     * Loads the GP Task.
     */
    public override suspend fun load(): Result<Unit> = loadableDelegate.load()

    /**
     * Attempts to cancel a loading operation.
     */
    public override fun cancelLoad(): Unit = loadableDelegate.cancelLoad()

    /**
     * Retries loading the GP task.
     */
    public override suspend fun retryLoad(): Result<Unit> = loadableDelegate.retryLoad()

    /**
     * Creates the default parameters of this task.
     */
    public suspend fun createDefaultParameters(): Result<GeoprocessingParameters> {
        // runCatching also catches CancellationException, which coroutine cancellation raises.
        // onFailure rethrows it so cancellation is not reported as a failed Result.
        return kotlin.runCatching {
            // Any `!!` or cast failure inside await becomes a failed Result rather than a thrown
            // exception.
            CoreTaskWrapper.Factory
                .convertToPublic(
                    coreGeoprocessingTask.createDefaultParametersAsync()
                )!!.await { coreElement: CoreElement ->
                    GeoprocessingParameters.Factory.convertToPublic(
                        coreElement.getValueAsGeoprocessingParameters()
                    )!!
                } as GeoprocessingParameters
        }.onFailure {
            // cancellation is propagated instead of being wrapped in the result
            if (it is CancellationException) throw it
        }
    }

    /**
     * Lets other wrappers turn a CoreGeoprocessingTask into this class through its internal
     * constructor.
     */
    internal object Factory :
        WrappingFactory<CoreGeoprocessingTask, GeoprocessingTask>(::GeoprocessingTask)
}

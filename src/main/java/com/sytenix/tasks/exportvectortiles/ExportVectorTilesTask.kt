/*
 * Wraps a core export-vector-tiles task object and forwards every operation to it. The job
 * factories pass the core form of the parameters and the target paths to the core, then wrap the
 * core job that comes back. The default-parameters call awaits an asynchronous core task. Loading
 * and API key handling each go through a delegate built on the same core object. The portal item
 * and vector tile source info are wrapped once and kept in fields, so later calls return the same
 * instance.
 */
package com.sytenix.tasks.exportvectortiles

import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.geometry.Geometry
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreExportVectorTilesTask
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.PortalItem
import com.sytenix.mapping.layers.vectortiles.VectorTileSourceInfo
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.CancellationException

/**
 * Exports vector tiles and style resource caches from a vector tile service
 * or a [PortalItem].
 *
 * `ExportVectorTilesTask` returns its results through an [ExportVectorTilesJob].
 */
public class ExportVectorTilesTask internal constructor(
    internal val coreExportVectorTilesTask: CoreExportVectorTilesTask
) : ApiKeyResource by ApiKeyResourceImpl(coreExportVectorTilesTask), Loadable {

    /**
     * Create a [ExportVectorTilesTask] with the provided [PortalItem].
     */
    public constructor(portalItem: PortalItem) : this(CoreExportVectorTilesTask(portalItem.corePortalItem)) {
        // This body runs after the property initializers, including the one that sets
        // cachedPortalItem to null, so this assignment sticks. getPortalItem then returns this
        // same instance instead of wrapping the core item again.
        cachedPortalItem = portalItem
    }

    /**
     * Create a [ExportVectorTilesTask] with the provided [String] URI representing a
     * tiled map service or hosted tiled map layer.
     */
    public constructor(url: String): this(CoreExportVectorTilesTask(url))

    /**
     * Load, retryLoad, cancelLoad and loadStatus all go through this one delegate over the core
     * task, so they read and change a single load state.
     */
    private val loadableDelegate: LoadableImplWithCore = LoadableImplWithCore(coreExportVectorTilesTask)

    /**
     * Creates a [ExportVectorTilesJob] to download a vector tile package
     * (.vtpk) to [downloadFilePath] using the options specified in [parameters].
     *
     * @param parameters the parameters for the export vector tiles job.
     */
    public fun createExportVectorTilesJob(parameters: ExportVectorTilesParameters, downloadFilePath: String): ExportVectorTilesJob {
        // If the wrapped result is null, the !! throws a NullPointerException rather than
        // returning null. The three-argument overload below takes the same path with an extra item
        // resource cache path.
        return ExportVectorTilesJob.Factory.convertToPublic(
            coreExportVectorTilesTask.exportVectorTiles(
                parameters.coreExportVectorTilesParameters,
                downloadFilePath
            )
        )!!
    }

    /**
     * Creates a [ExportVectorTilesJob] to download a vector tile package
     * to [vectorTileCachePath] using the options specified in [parameters],
     * caching the item resources at [itemResourceCachePath].
     *
     * @param parameters the parameters for the export vector tiles job.
     * @param itemResourceCachePath the path of the cache for item resources.
     */
    public fun createExportVectorTilesJob(
        parameters: ExportVectorTilesParameters,
        vectorTileCachePath: String,
        itemResourceCachePath: String,
    ): ExportVectorTilesJob = ExportVectorTilesJob.Factory.convertToPublic(
        coreExportVectorTilesTask.exportVectorTilesWithItemResourceCache(
            parameters.coreExportVectorTilesParameters,
            vectorTileCachePath,
            itemResourceCachePath
        )
    )!!

    /**
     * Cancels loading.
     */
    public override fun cancelLoad() {
        loadableDelegate.cancelLoad()
    }

    /**
     * Creates the default [ExportVectorTilesParameters] using the [areaOfInterest] and the [maxScale].
     *
     * A cancellation is rethrown instead of being returned as a failure.
     *
     * @param areaOfInterest the extent of the map area to be included in the vector tile.
     * @param maxScale the maximum scale that should be present in the vector tile.
     */
    public suspend fun createDefaultExportVectorTilesParameters(areaOfInterest: Geometry, maxScale: Double): Result<ExportVectorTilesParameters> = runCatching {
        // The core method returns an asynchronous task handle, which is wrapped and then awaited
        // rather than read right away. Any exception becomes a failed Result, except
        // CancellationException, which onFailure rethrows so coroutine cancellation still reaches
        // the caller.
        val wrapper = CoreTaskWrapper.Factory.convertToPublic(
            coreExportVectorTilesTask.createDefaultExportVectorTilesParametersAsync(areaOfInterest.coreGeometry, maxScale)
        )!!
        // await hands over the core element holding the result, which is converted to the public
        // parameters type. A null conversion makes !! throw inside runCatching, so it becomes a
        // failure.
        wrapper.await { coreElement ->
            ExportVectorTilesParameters.Factory.convertToPublic(coreElement.valueAsExportVectorTilesParameters)!!
        }
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * Create [ExportVectorTilesJob] to export only the style resource information from the vector
     * tile source.
     *
     * @param itemResourceCachePath the path to export the style resource information to.
     */
    public fun createExportStyleResourceCacheJob(itemResourceCachePath: String): ExportVectorTilesJob {
        return ExportVectorTilesJob.Factory.convertToPublic(
            coreExportVectorTilesTask.exportStyleResourceCache(
                itemResourceCachePath
            )
        )!!
    }

    /**
     * Gets whether the service has style resources available.
     */
    public fun getHasStyleResources(): Boolean = coreExportVectorTilesTask.getHasStyleResources()

    /**
     * Returns the [PortalItem] associated with this task.
     */
    public fun getPortalItem(): PortalItem? {
        // Wraps the core portal item on first use and stores it. If the conversion returns null,
        // null is stored and the next call asks the core again.
        return cachedPortalItem ?: PortalItem.Factory.convertToPublic(coreExportVectorTilesTask.portalItem).also { cachedPortalItem = it }
    }
    private var cachedPortalItem: PortalItem? = null


    /**
     * Returns the [String] URI of tiled map service or hosted tiled map layer associated
     * with this task.
     */
    public fun getUrl(): String? = coreExportVectorTilesTask.getURL()

    /**
     * Returns the [VectorTileSourceInfo] for this exportVectorTilesTask.
     */
    public fun getVectorTileSourceInfo(): VectorTileSourceInfo? {
        // Same caching as getPortalItem: the first non-null wrapper is kept and returned on later
        // calls, while a null result is retried next time.
        return cachedVectorTileSourceInfo ?: VectorTileSourceInfo.Factory.convertToPublic(coreExportVectorTilesTask.vectorTileSourceInfo).also { cachedVectorTileSourceInfo = it }
    }
    private var cachedVectorTileSourceInfo: VectorTileSourceInfo? = null

    /**
     * load and retryLoad return the delegate's Result with no further handling.
     */
    public override suspend fun load(): Result<Unit> = loadableDelegate.load()

    public override suspend fun retryLoad(): Result<Unit> = loadableDelegate.retryLoad()

    public override val loadStatus: StateFlow<LoadStatus> get() = loadableDelegate.loadStatus

    /**
     * Factory for creating and converting between the public and core types.
     *
     * @suppress
     */
    public object Factory:
        WrappingFactory<CoreExportVectorTilesTask, ExportVectorTilesTask>(::ExportVectorTilesTask)
}

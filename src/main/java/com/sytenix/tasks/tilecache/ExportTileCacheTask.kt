/*
 * Wraps a native export task bound to a map service URL, and hands API-key handling and loading to
 * helpers built on the same native object. The default-parameters call is asynchronous: it
 * suspends until the native result is ready, then turns that result into a parameters wrapper. The
 * two job-creating calls build their job wrappers directly from the native task without
 * suspending. Parameters are passed down as their native object, so any change made to a
 * parameters wrapper before a call is what the native task receives.
 */
package com.sytenix.tasks.tilecache

import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.arcgisservices.ArcGISMapServiceInfo
import com.sytenix.geometry.Geometry
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreExportTileCacheTask
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * The [ExportTileCacheTask] represents a map service whose tiles can be exported to a tile cache.
 *
 * The [createDefaultExportTileCacheParameters] method creates ExportTileCacheParameters using
 * default values from the service. To define parameters other than the default, you can create your
 * own ExportTileCacheParameters object.
 */
public class ExportTileCacheTask(internal val coreExportTileCacheTask: CoreExportTileCacheTask) :
    ApiKeyResource by ApiKeyResourceImpl(coreExportTileCacheTask),
    Loadable by LoadableImplWithCore(coreExportTileCacheTask) {

    /**
     * Filled on the first read of mapServiceInfo; if the conversion yields null, the next read
     * converts again.
     */
    private var _mapServiceInfo: ArcGISMapServiceInfo? = null

    /**
     * Creates a new [ExportTileCacheTask] from the URL of the map service.
     */
    public constructor(url: String) : this(CoreExportTileCacheTask(url))

    /**
     * Creates default [ExportTileCacheParameters] using the minScale, maxScale and areaOfInterest [Geometry].
     */
    public suspend fun createDefaultExportTileCacheParameters(
        areaOfInterest: Geometry,
        minScale: Double,
        maxScale: Double
    ): Result<ExportTileCacheParameters> = runCatching {
        // The native async call returns a task handle that is wrapped and awaited, and the await
        // lambda pulls the parameters out of the result element. runCatching captures any
        // exception, including one from a null hitting the double-bang operators, as a failed
        // Result.
        CoreTaskWrapper.Factory.convertToPublic(
            coreExportTileCacheTask.createDefaultExportTileCacheParametersAsync(
                areaOfInterest.coreGeometry,
                minScale,
                maxScale
            )
        )!!
            .await { coreElement ->
                ExportTileCacheParameters.Factory.convertToPublic(coreElement.valueAsExportTileCacheParameters)!!
            }
    }.also { result ->
        // Cancellation is propagated instead of being returned as a failure
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
    }

    /**
     * Creates a job to estimate the map service tile package size.
     */
    public fun createEstimateTileCacheSizeJob(parameters: ExportTileCacheParameters): EstimateTileCacheSizeJob =
        EstimateTileCacheSizeJob.Factory.convertToPublic(
            coreExportTileCacheTask.estimateTileCacheSize(parameters.coreExportTileCacheParameters)
        )!!

    /**
     * Creates a job to export the tile package.
     */
    public fun createExportTileCacheJob(
        parameters: ExportTileCacheParameters,
        downloadFilePath: String
    ): ExportTileCacheJob =
        ExportTileCacheJob.Factory.convertToPublic(
            coreExportTileCacheTask.exportTileCache(parameters.coreExportTileCacheParameters, downloadFilePath)
        )!!

    /**
     * The information about the given map service.
     */
    public val mapServiceInfo: ArcGISMapServiceInfo?
        get() = _mapServiceInfo ?: ArcGISMapServiceInfo.Factory.convertToPublic(coreExportTileCacheTask.mapServiceInfo).also {
            _mapServiceInfo = it
        }

    /**
     * The map service URL.
     */
    public val url: String
        get() = coreExportTileCacheTask.url

    /**
     * Builds a task wrapper around an existing native task through the primary constructor.
     */
    internal object Factory : WrappingFactory<CoreExportTileCacheTask, ExportTileCacheTask>(
        ::ExportTileCacheTask
    )
}

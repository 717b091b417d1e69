/*
 * Wraps a native offline map task so it can be used from coroutines. Each suspend method starts a
 * native async operation, wraps it with CoreTaskWrapper, awaits it and converts the core result
 * into a public type inside a Result, rethrowing cancellation. The job factories call native
 * methods directly and wrap the jobs they return. The online map and portal item are cached on the
 * first read, or set up front by the secondary constructors. A native callback registered at init
 * is forwarded as Unit events to a shared flow.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.collections.toPublicList

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.geometry.Geometry
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreEnsureOnlineMapHasRequestHandlerCallbackListener
import com.sytenix.internal.jni.CoreOfflineMapTask
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.PortalItem

import java.util.concurrent.CancellationException

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

public class OfflineMapTask internal constructor(
  internal val coreOfflineMapTask: CoreOfflineMapTask,
) : Loadable by LoadableImplWithCore(coreOfflineMapTask) {

  /**
   * Replay is zero, so events emitted while no collector is subscribed are lost. The unbounded
   * extra buffer with DROP_OLDEST means tryEmit never fails or suspends.
   */
  private val _ensureOnlineMapHasRequestHandler: MutableSharedFlow<Unit> =
    MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  internal val ensureOnlineMapHasRequestHandler: SharedFlow<Unit> = _ensureOnlineMapHasRequestHandler.asSharedFlow()

  /**
   * This body runs after every property initializer, including the null initializer of _onlineMap,
   * so the assignment is not overwritten. The same ordering holds for _portalItem in the next
   * constructor.
   */
  constructor(onlineMap: ArcGISMap) : this(CoreOfflineMapTask(onlineMap.coreMap)) {
    _onlineMap = onlineMap
  }

  constructor(portalItem: PortalItem) : this(CoreOfflineMapTask(portalItem.corePortalItem)) {
    _portalItem = portalItem
  }

  public suspend fun createDefaultDownloadPreplannedOfflineMapParameters(preplannedMapArea: PreplannedMapArea): Result<DownloadPreplannedOfflineMapParameters> =
    runCatching {
      // The !! asserts that the wrapper conversion is non-null. The await lambda turns the
      // completed core element into the public parameters type.
      CoreTaskWrapper.Factory.convertToPublic(coreOfflineMapTask.createDefaultDownloadPreplannedOfflineMapParametersAsync(
        preplannedMapArea.corePreplannedMapArea))!!.await { coreElement ->
        DownloadPreplannedOfflineMapParameters.Factory.convertToPublic(coreElement.valueAsDownloadPreplannedOfflineMapParameters)!!
      }
    }.also { result ->
      // Cancellation is propagated instead of being returned as a failure
      result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    }

  /**
   * The default minScale and maxScale of 0.0 are passed to the native call unchanged.
   */
  @Suppress("unused")
  public suspend fun createDefaultGenerateOfflineMapParameters(areaOfInterest: Geometry, minScale: Double = 0.0, maxScale: Double = 0.0): Result<GenerateOfflineMapParameters> =
    runCatching {
      CoreTaskWrapper.Factory.convertToPublic(coreOfflineMapTask
        .createDefaultGenerateOfflineMapParametersWithAreaOfInterestMinScaleMaxScaleAsync(areaOfInterest.coreGeometry, minScale, maxScale))!!
        .await { coreElement ->
          GenerateOfflineMapParameters.Factory.convertToPublic(coreElement.valueAsGenerateOfflineMapParameters)!!
        }
    }.also { result ->
      result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    }

  public fun createDownloadPreplannedOfflineMapJob(parameters: DownloadPreplannedOfflineMapParameters, downloadDirectoryPath: String): DownloadPreplannedOfflineMapJob =
    coreOfflineMapTask.downloadPreplannedOfflineMapWithParameters(parameters.coreDownloadPreplannedOfflineMapParameters, downloadDirectoryPath).let(DownloadPreplannedOfflineMapJob.Factory::convertToPublic)!!

  @Suppress("unused")
  public fun createGenerateOfflineMapJob(parameters: GenerateOfflineMapParameters, downloadDirectoryPath: String, overrides: GenerateOfflineMapParameterOverrides? = null): GenerateOfflineMapJob =
    if (overrides == null) coreOfflineMapTask.generateOfflineMap(
      parameters.coreGenerateOfflineMapParameters,
      downloadDirectoryPath,
    ).let(GenerateOfflineMapJob.Factory::convertToPublic)!!
    else coreOfflineMapTask.generateOfflineMapWithParametersDownloadDirectoryParameterOverrides(parameters.coreGenerateOfflineMapParameters, downloadDirectoryPath, overrides.coreGenerateOfflineMapParameterOverrides).let(GenerateOfflineMapJob.Factory::convertToPublic)!!

  public suspend fun createGenerateOfflineMapParameterOverrides(parameters: GenerateOfflineMapParameters): Result<GenerateOfflineMapParameterOverrides> =
    runCatching {
      CoreTaskWrapper.Factory.convertToPublic(coreOfflineMapTask.createGenerateOfflineMapParameterOverridesAsync(parameters.coreGenerateOfflineMapParameters))!!.await { coreElement ->
        GenerateOfflineMapParameterOverrides.Factory.convertToPublic(coreElement.valueAsGenerateOfflineMapParameterOverrides)!!
      }
    }.also { result ->
      result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    }

  public suspend fun getOfflineMapCapabilities(parameters: GenerateOfflineMapParameters): Result<OfflineMapCapabilities> =
    runCatching {
      CoreTaskWrapper.Factory.convertToPublic(coreOfflineMapTask.getOfflineMapCapabilitiesAsync(parameters.coreGenerateOfflineMapParameters))!!.await { coreElement ->
        OfflineMapCapabilities.Factory.convertToPublic(coreElement.valueAsOfflineMapCapabilities)!!
      }
    }.also { result ->
      result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    }

  /**
   * A cached non-null map is returned as is. Otherwise the core map is converted and stored. If
   * the conversion yields null, null is stored and the next read queries the core again.
   */
  public val onlineMap: ArcGISMap?
    get() = _onlineMap ?: ArcGISMap.Factory.convertToPublic(coreOfflineMapTask.getOnlineMap()).also {
      _onlineMap = it
    }

  private var _onlineMap: ArcGISMap? = null

  /**
   * Caches the portal item in the same way as onlineMap, including the repeated core query while
   * the result is null.
   */
  public val portalItem: PortalItem?
    get() = _portalItem ?: PortalItem.Factory.convertToPublic(coreOfflineMapTask.getPortalItem()).also {
      _portalItem = it
    }

  private var _portalItem: PortalItem? = null

  public suspend fun getPreplannedMapAreas(): Result<List<PreplannedMapArea>> =
    runCatching {
      // toPublicList converts the core collection element into a Kotlin list of public areas.
      CoreTaskWrapper.Factory.convertToPublic(coreOfflineMapTask.getPreplannedMapAreasAsync())!!.await { coreElement ->
        coreElement.toPublicList<PreplannedMapArea>()
      }
    }.also { result ->
      result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    }

  /**
   * The listener only calls tryEmit, so the native caller never waits on collectors.
   */
  private val ensureOnlineMapHasRequestHandlerCallbackListener = CoreEnsureOnlineMapHasRequestHandlerCallbackListener {
    _ensureOnlineMapHasRequestHandler.tryEmit(Unit)
  }

  /**
   * This block must come after the listener field. Initializers run in declaration order, so an
   * earlier init would register a listener that is still null.
   */
  init {
    coreOfflineMapTask.setEnsureOnlineMapHasRequestHandlerCallback(ensureOnlineMapHasRequestHandlerCallbackListener)
  }

  /**
   * Objects wrapped through this factory use the primary constructor, so their online map and
   * portal item start uncached and are filled on first access.
   */
  public object Factory : WrappingFactory<CoreOfflineMapTask, OfflineMapTask>(::OfflineMapTask)
}

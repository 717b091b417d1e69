/*
 * Drives synchronization of an offline map. The task is built over a core task, loaded through the
 * Loadable delegate, and hands back public wrappers for what the core produces. Each suspending
 * call starts a core async operation, wraps it as a task, awaits its element and converts that
 * element to the public type, returning failures inside Result. Default parameters can be edited
 * and then passed to createOfflineMapSyncJob, which gives their core object to the core task and
 * wraps the returned job. Portal items, update capabilities and the map are wrapped lazily and
 * cached in private fields.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.ObservableListFlow
import com.sytenix.internal.jni.CoreOfflineMapSyncTask
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.PortalItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.StateFlow

/**
 * An [OfflineMapSyncTask] synchronizes changes between a local geodatabase and an online
 * service as part of an offline workflow.
 *
 * You can check for updates using the [checkForUpdates] method and synchronize edits made
 * in the offline workflow by using the [createOfflineMapSyncJob] method.
 */
public class OfflineMapSyncTask internal constructor(
  internal val coreOfflineMapSyncTask: CoreOfflineMapSyncTask,
) : Loadable by LoadableImplWithCore(coreOfflineMapSyncTask) {

  /**
   * Constructs an [OfflineMapSyncTask] from an [ArcGISMap].
   */
  public constructor(map: ArcGISMap) : this(CoreOfflineMapSyncTask(map.coreMap)) {
    // Keeps the caller's map instance so the map property returns that same object instead of
    // wrapping the core map again.
    _map = map
  }

  /**
   * Observable collection of the [PortalItem]s of the task.
   */
  private var _portalItems: StateFlow<List<PortalItem>>? = null
  /**
   * Wraps the core portal item collection in an observable flow on the first call and returns the
   * cached flow afterwards.
   */
  internal fun getPortalItems(): StateFlow<List<PortalItem>> =
    _portalItems ?: ObservableListFlow<PortalItem>(
      coreOfflineMapSyncTask.portalItems
    ).also {
      _portalItems = it
    }

  /**
   * The capabilities for the update mode of the map.
   */
  private var _updateCapabilities: OfflineMapUpdateCapabilities? = null
  /**
   * A null conversion result is not cached, so while capabilities are null each call asks the core
   * task again.
   */
  public fun getUpdateCapabilities(): OfflineMapUpdateCapabilities? =
    _updateCapabilities ?: OfflineMapUpdateCapabilities.Factory.convertToPublic(
      coreOfflineMapSyncTask.updateCapabilities
    ).also {
      _updateCapabilities = it
    }

  /**
   * The [ArcGISMap] containing the operational layers to be synchronized.
   */
  private var _map: ArcGISMap? = null
  public val map: ArcGISMap
    get() = _map ?: ArcGISMap.Factory.convertToPublic(coreOfflineMapSyncTask.map)!!.also { _map = it }

  /**
   * Checks for updates available for the offline map.
   */
  public suspend fun checkForUpdates(): Result<OfflineMapUpdatesInfo> {
    // Any exception thrown while starting, awaiting or converting, including a null result
    // reaching !!, becomes a Result failure.
    return runCatching {
      CoreTaskWrapper.Factory.convertToPublic(coreOfflineMapSyncTask.checkForUpdatesAsync())!!
        .await { coreElement ->
          OfflineMapUpdatesInfo.Factory.convertToPublic(coreElement.valueAsOfflineMapUpdatesInfo)!!
        }
    }.onFailure {
      // cancellation is propagated rather than returned as a failure
      if (it is CancellationException) throw it
    }
  }

  /**
   * Returns a new set of default [OfflineMapSyncParameters] based upon information
   * available in the offline map.
   * Editable settings in the parameters can be changed before passing to
   * [this.createOfflineMapSyncJob] as a param.
   */
  public suspend fun createDefaultOfflineMapSyncParameters(): Result<OfflineMapSyncParameters> {
    return runCatching {
      CoreTaskWrapper.Factory.convertToPublic(coreOfflineMapSyncTask.createDefaultOfflineMapSyncParametersAsync())!!
        .await { coreElement ->
          OfflineMapSyncParameters.Factory.convertToPublic(coreElement.valueAsOfflineMapSyncParameters)!!
        }
    }.onFailure {
      // cancellation is propagated rather than returned as a failure
      if (it is CancellationException) throw it
    }
  }

  /**
   * Returns a job that synchronizes the local offline map with its online services.
   * @param parameters the specified synchronization parameters
   */
  public fun createOfflineMapSyncJob(parameters: OfflineMapSyncParameters): OfflineMapSyncJob {
    // Passes the parameters' core object, so every property set on the wrapper before this call is
    // included.
    return OfflineMapSyncJob.Factory.convertToPublic(
      coreOfflineMapSyncTask.syncOfflineMap(parameters.coreOfflineMapSyncParameters)
    )!!
  }

  internal object Factory :
    WrappingFactory<CoreOfflineMapSyncTask, OfflineMapSyncTask>(::OfflineMapSyncTask)
}

package com.sytenix.tasks.geodatabase

import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.Guid
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.arcgisservices.ArcGISFeatureServiceInfo
import com.sytenix.data.Geodatabase
import com.sytenix.geometry.Geometry
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreGeodatabaseSyncTask
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.internal.collections.toPublicList
import java.util.concurrent.CancellationException

/**
 * A task used to generate geodatabases for offline use and to synchronize them
 * with a sync-enabled feature service.
 */
public class GeodatabaseSyncTask(internal val coreGeodatabaseSyncTask: CoreGeodatabaseSyncTask) :
  ApiKeyResource by ApiKeyResourceImpl(coreGeodatabaseSyncTask),
  Loadable by LoadableImplWithCore(coreGeodatabaseSyncTask) {

  /**
   * Creates a new GeodatabaseSyncTask for the service at the given [url].
   */
  public constructor(url: String) : this(CoreGeodatabaseSyncTask(url))

  /**
   * Returns a sync job that will synchronize the geodatabase in the given [syncDirection].
   *
   * @param syncDirection the direction in which the geodatabase is synced.
   * @param rollbackOnFailure specifies whether or not changes made during sync should be rolled back on failure.
   * @param geodatabase the input geodatabase to be synced.
   */
  public fun createSyncGeodatabaseJob(
    syncDirection: SyncDirection,
    rollbackOnFailure: Boolean,
    geodatabase: Geodatabase
  ): SyncGeodatabaseJob {
    // The !! turns a null job from the core task into a NullPointerException. This method returns
    // no Result, so that exception reaches the caller directly.
    return SyncGeodatabaseJob.Factory.convertToPublic(
      coreGeodatabaseSyncTask.syncGeodatabaseWithSyncDirection(
        syncDirection.coreSyncDirection, rollbackOnFailure, geodatabase.coreGeodatabase
      )
    )!!
  }

  /**
   * Returns a sync job that will synchronize the geodatabase based on the input parameters.
   *
   * @param parameters the input parameters to be sync.
   * @param geodatabase the input geodatabase to be synced
   */
  public fun createSyncGeodatabaseJob(
    parameters: SyncGeodatabaseParameters,
    geodatabase: Geodatabase
  ): SyncGeodatabaseJob {
    return SyncGeodatabaseJob.Factory.convertToPublic(
      coreGeodatabaseSyncTask.syncGeodatabase(
        parameters.coreSyncGeodatabaseParameters, geodatabase.coreGeodatabase
      )
    )!!
  }

  /**
   * Creates the default [GenerateGeodatabaseParameters] based on an input [extent].
   *
   * @param extent the initial geographic extent to be synced with the local geodatabase.
   */
  public suspend fun createDefaultGenerateGeodatabaseParameters(
    extent: Geometry
  ): Result<GenerateGeodatabaseParameters> {
    // Failures of the core call, the await and the !! null checks all come back as Result.failure
    // instead of being thrown.
    return runCatching {
      CoreTaskWrapper.Factory.convertToPublic(
        coreGeodatabaseSyncTask.createDefaultGenerateGeodatabaseParametersAsync(
          extent.coreGeometry)
      )!!.run {
        await { coreElement ->
          GenerateGeodatabaseParameters.Factory.convertToPublic(coreElement.getValueAsGenerateGeodatabaseParameters())!!
        }
      }
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * Creates the default [SyncGeodatabaseParameters] based on an input [geodatabase] with the sync direction set in
   * the [syncDirection].
   *
   * @param geodatabase the input geodatabase
   * @param syncDirection the direction that the parameters will apply when syncing the geodatabase
   */
  public suspend fun createDefaultSyncGeodatabaseParameters(
    geodatabase: Geodatabase,
    syncDirection: SyncDirection? = null
  ): Result<SyncGeodatabaseParameters> {
    return runCatching {
      // A null direction picks the core overload without a direction. Otherwise the given
      // direction is passed through to the core call.
      if (syncDirection == null) {
        CoreTaskWrapper.Factory.convertToPublic(
          coreGeodatabaseSyncTask.createDefaultSyncGeodatabaseParametersAsync(geodatabase.coreGeodatabase)
        )!!
      } else {
        CoreTaskWrapper.Factory.convertToPublic(
          coreGeodatabaseSyncTask.createDefaultSyncGeodatabaseParametersWithSyncDirectionAsync(
            geodatabase.coreGeodatabase,
            syncDirection.coreSyncDirection
          )
        )!!
      }.run {
        // Both branches produce the same wrapper type, so one await maps the core element for
        // either overload.
        await { coreElement ->
          SyncGeodatabaseParameters.Factory.convertToPublic(coreElement.getValueAsSyncGeodatabaseParameters())!!
        }
      }
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * Generates a geodatabase based on an input [parameters] and an output [pathToGeodatabaseFile].
   *
   * @param parameters the input generate geodatabase parameters
   * @param pathToGeodatabaseFile the full file path to where the geodatabase will be generated
   */
  public fun createGenerateGeodatabaseJob(
    parameters: GenerateGeodatabaseParameters,
    pathToGeodatabaseFile: String
  ): GenerateGeodatabaseJob {
    return GenerateGeodatabaseJob.Factory.convertToPublic(
      coreGeodatabaseSyncTask.generateGeodatabase(
        parameters.coreGenerateGeodatabaseParameters,
        pathToGeodatabaseFile
      )
    )!!
  }

  /**
   * This caches the converted service info. A null conversion is stored as null, so the elvis
   * falls through and the next read asks the core task again. Only a non-null value stops later
   * lookups.
   */
  private var _featureServiceInfo: ArcGISFeatureServiceInfo? = null

  /**
   * The info for the feature service associated with this task.
   */
  public val featureServiceInfo: ArcGISFeatureServiceInfo?
    get() = _featureServiceInfo ?: ArcGISFeatureServiceInfo.Factory.convertToPublic(
      coreGeodatabaseSyncTask.getFeatureServiceInfo()
    ).also { _featureServiceInfo = it }

  /**
   * The task URL.
   */
  public val url: String
    get() = coreGeodatabaseSyncTask.getURL()

  /**
   * Registers the given sync-enabled [geodatabase] with this task.
   *
   * @param geodatabase the input offline geodatabase
   */
  public suspend fun registerSyncEnabledGeodatabase(geodatabase: Geodatabase): Result<Unit> {
    return runCatching {
      // Awaiting without a mapper keeps only completion. A Unit result means the registration call
      // finished without error.
      CoreTaskWrapper.Factory.convertToPublic(
        coreGeodatabaseSyncTask.registerSyncEnabledGeodatabaseAsync(
          geodatabase.coreGeodatabase
        )
      )!!.await()
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * Unregisters the geodatabase with the given [syncId] from this task.
   *
   * @param syncId the GUID used in sync operations
   */
  public suspend fun unregisterGeodatabase(syncId: Guid): Result<Unit> {
    return runCatching {
      CoreTaskWrapper.Factory.convertToPublic(
        coreGeodatabaseSyncTask.unregisterGeodatabaseWithSyncIdAsync(syncId.coreGuid)
      )!!.await()
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * Unregisters the given [geodatabase] from this task.
   *
   * @param geodatabase the geodatabase to be unregistered
   */
  public suspend fun unregisterGeodatabase(geodatabase: Geodatabase): Result<Unit> {
    return runCatching {
      CoreTaskWrapper.Factory.convertToPublic(
        coreGeodatabaseSyncTask.unregisterGeodatabaseAsync(geodatabase.coreGeodatabase)
      )!!.await()
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * These operations call static core functions on a geodatabase and a file path. They need no
   * task instance, service URL or loading.
   */
  public companion object {
    /**
     * Exports the changes of the input offline geodatabase as a delta.
     *
     * @param geodatabase the input geodatabase to be synced
     * @param outputPath the full file path to where the geodatabase export will be generated
     */
    public suspend fun exportDelta(
      geodatabase: Geodatabase,
      outputPath: String
    ): Result<Boolean> {
      return runCatching {
        CoreTaskWrapper.Factory.convertToPublic(
          CoreGeodatabaseSyncTask.exportDeltaAsync(
            geodatabase.coreGeodatabase,
            outputPath
          )
        )!!.run {
          // The core result is read as a Boolean, which is returned inside the Result as the
          // export outcome.
          await { coreElement -> coreElement.getValueAsBool() }
        }
      }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Imports a delta into the input offline geodatabase.
     *
     * @param geodatabase the input geodatabase to be synced
     * @param inputPath the full file path to where the deltas were downloaded
     */
    public suspend fun importDelta(geodatabase: Geodatabase, inputPath: String): Result<List<ReplicaError>> {
      return runCatching {
        CoreTaskWrapper.Factory.convertToPublic(
          CoreGeodatabaseSyncTask.importDeltaAsync(
            geodatabase.coreGeodatabase,
            inputPath
          )
        )!!.run {
          // Each element of the core result is converted to a public ReplicaError. The caller gets
          // the list even though the import itself completed.
          await { coreElement -> coreElement.toPublicList<ReplicaError>() }
        }
      }.onFailure { if (it is CancellationException) throw it }
    }
  }

  /**
   * This wraps an existing core task through the primary constructor, sharing that core object
   * rather than creating a new one from a URL.
   */
  internal object Factory : WrappingFactory<CoreGeodatabaseSyncTask, GeodatabaseSyncTask>(::GeodatabaseSyncTask)
}

/*
 * Holds the settings for an offline map sync as a thin wrapper whose properties have no Kotlin
 * backing fields: every getter reads from, and every setter writes to, the wrapped core parameters
 * object. Enum-like properties are translated at the boundary. On set they pass the public value's
 * core counterpart, and on get they convert back through the public type's Factory. The task hands
 * this same core object to the core task when it creates a sync job, so values set here are the
 * ones the job receives.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreOfflineMapSyncParameters
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.tasks.geodatabase.SyncDirection

/**
 * Represents parameters used to synchronize changes between a local geodatabase
 * and an online service as part of an offline map sync job.
 *
 * @property keepGeodatabaseDeltas Specifies whether to keep the local geodatabase deltas.
 *
 * @property preplannedScheduledUpdatesOption The option for applying scheduled updates of a preplanned map.
 *
 * @property rollbackOnFailure Indicates whether to roll back edits so that no changes will be
 * committed to the service if the sync fails on any layer or table.
 *
 * @property syncDirection Specifies the [SyncDirection] of the synchronization.
 */
public class OfflineMapSyncParameters internal constructor(
  internal val coreOfflineMapSyncParameters: CoreOfflineMapSyncParameters
) {

  /**
   * Constructs an [OfflineMapSyncParameters].
   */
  public constructor() : this(CoreOfflineMapSyncParameters())

  /**
   * Lets other code wrap an existing core parameters object without calling the public
   * constructor, as the task does for the default parameters it obtains.
   */
  internal object Factory
    : WrappingFactory<CoreOfflineMapSyncParameters, OfflineMapSyncParameters>(
    ::OfflineMapSyncParameters
  )

  public var keepGeodatabaseDeltas: Boolean
    set(value) = coreOfflineMapSyncParameters.setKeepGeodatabaseDeltas(value)
    get() = coreOfflineMapSyncParameters.keepGeodatabaseDeltas

  /**
   * Each read builds the public option from the current core value, so it reflects changes made
   * through any holder of the same core object.
   */
  public var preplannedScheduledUpdatesOption: PreplannedScheduledUpdatesOption
    set(value) {
      return coreOfflineMapSyncParameters.setPreplannedScheduledUpdatesOption(value.corePreplannedScheduledUpdatesOption)
    }
    get() = PreplannedScheduledUpdatesOption.Factory.convertToPublic(
      coreOfflineMapSyncParameters.preplannedScheduledUpdatesOption
    )

  /**
   * This property is not in the class summary, and like the others it is stored only in the core
   * object.
   */
  public var reconcileBranchVersion: Boolean
    set(value) = coreOfflineMapSyncParameters.setReconcileBranchVersion(value)
    get() = coreOfflineMapSyncParameters.reconcileBranchVersion

  public var rollbackOnFailure: Boolean
    set(value) = coreOfflineMapSyncParameters.setRollbackOnFailure(value)
    get() = coreOfflineMapSyncParameters.rollbackOnFailure

  public var syncDirection: SyncDirection
    set(value) {
      return coreOfflineMapSyncParameters.setSyncDirection(value.coreSyncDirection)
    }
    get() = SyncDirection.Factory.convertToPublic(coreOfflineMapSyncParameters.syncDirection)
}

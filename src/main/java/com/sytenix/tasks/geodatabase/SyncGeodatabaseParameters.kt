/*
 * Holds the settings for a geodatabase sync as a thin wrapper over a native
 * CoreSyncGeodatabaseParameters. The scalar properties read and write straight through to the core
 * object, and SyncDirection is converted through its core value. The layer-options list is the
 * only thing kept on the Kotlin side. It is built once from the core collection and then reused,
 * so every later read returns the same instance.
 */
package com.sytenix.tasks.geodatabase

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreSyncGeodatabaseParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The parameters for synchronizing a geodatabase.
 */
public class SyncGeodatabaseParameters(internal val coreSyncGeodatabaseParameters: CoreSyncGeodatabaseParameters) {
  /**
   * Creates a fresh core parameters object, so every setting starts at the core's own default.
   */
  public constructor() : this(coreSyncGeodatabaseParameters = CoreSyncGeodatabaseParameters())

  /**
   * The synchronization direction.
   */
  public var geodatabaseSyncDirection: SyncDirection
    get() = SyncDirection.Factory.convertToPublic(coreSyncGeodatabaseParameters.getGeodatabaseSyncDirection())
    set(value) {
      // Only the core enum value is stored. Reading back goes through SyncDirection.Factory and
      // yields the matching singleton.
      coreSyncGeodatabaseParameters.setGeodatabaseSyncDirection(value.coreSyncDirection)
    }

  /**
   * A value indicating if the geodatabase deltas should be kept after sync.
   *
   * @see SyncGeodatabaseJob.geodatabaseDeltaInfo
   */
  public var keepGeodatabaseDeltas: Boolean
    get() = coreSyncGeodatabaseParameters.getKeepGeodatabaseDeltas()
    set(value) {
      coreSyncGeodatabaseParameters.setKeepGeodatabaseDeltas(value)
    }

  private var _layerOptions: MutableListImpl<SyncLayerOption>? = null

  /**
   * A list of synchronization options for the layers that will be synced.
   */
  public val layerOptions: List<SyncLayerOption>
    get() {
      val existing = _layerOptions
      if (existing == null) {
        // The list is converted on first access only, and later reads return this same
        // MutableListImpl. Callers see it as a read-only List even though its internal type is
        // mutable.
        val result: MutableListImpl<SyncLayerOption> = coreSyncGeodatabaseParameters.getLayerOptions().convertToPublic()
        _layerOptions = result
        return result
      }
      return existing
    }

  /**
   * A value indicating whether a remote branch version with the same name should be reconciled during synchronization.
   */
  public var reconcileBranchVersion: Boolean
    get() = coreSyncGeodatabaseParameters.getReconcileBranchVersion()
    set(value) {
      coreSyncGeodatabaseParameters.setReconcileBranchVersion(value)
    }

  /**
   * A value indicating if the geodatabase changes should be rolled back if the synchronization fails.
   */
  public var shouldRollbackOnFailure: Boolean
    get() = coreSyncGeodatabaseParameters.getRollbackOnFailure()
    set(value) {
      coreSyncGeodatabaseParameters.setRollbackOnFailure(value)
    }

  internal object Factory : WrappingFactory<CoreSyncGeodatabaseParameters, SyncGeodatabaseParameters>(::SyncGeodatabaseParameters)
}

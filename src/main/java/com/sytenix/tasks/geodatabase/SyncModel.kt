/*
 * The sync models a geodatabase can have, one object per core constant (the three the service's
 * SyncCapabilities reports support for).
 */
package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreSyncModel

/**
 * Determines what data needs to be sent from the server while syncing.
 */
public sealed class SyncModel(internal val coreSyncModel: CoreSyncModel) {
  public object None : SyncModel(CoreSyncModel.NONE)

  public object Geodatabase : SyncModel(CoreSyncModel.GEODATABASE)

  public object Layer : SyncModel(CoreSyncModel.LAYER)

  internal object Factory {
    fun convertToPublic(coreSyncModel: CoreSyncModel): SyncModel =
      when (coreSyncModel) {
        CoreSyncModel.NONE -> None
        CoreSyncModel.GEODATABASE -> Geodatabase
        CoreSyncModel.LAYER -> Layer
        else -> throw IllegalArgumentException("Could not convert internal CoreSyncModel enum value to public type.")
      }
  }
}

/*
 * The utility network sync mode of GenerateGeodatabaseParameters; only None is named by the code,
 * any other core value fails the conversion.
 */
package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreUtilityNetworkSyncMode

/**
 * Specifies the utility network sync mode.
 */
public sealed class UtilityNetworkSyncMode(internal val coreUtilityNetworkSyncMode: CoreUtilityNetworkSyncMode) {
  public object None : UtilityNetworkSyncMode(CoreUtilityNetworkSyncMode.NONE)

  internal object Factory {
    fun convertToPublic(coreUtilityNetworkSyncMode: CoreUtilityNetworkSyncMode): UtilityNetworkSyncMode =
      when (coreUtilityNetworkSyncMode) {
        CoreUtilityNetworkSyncMode.NONE -> None
        else -> throw IllegalArgumentException("Could not convert internal CoreUtilityNetworkSyncMode enum value to public type.")
      }
  }
}

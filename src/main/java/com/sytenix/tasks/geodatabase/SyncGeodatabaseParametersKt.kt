/*
 * Converts SyncGeodatabaseParameters into a generic CoreElement by passing its wrapped core
 * parameters to CoreElement.fromSyncGeodatabaseParameters.
 */
@file:JvmName("SyncGeodatabaseParametersKt")

package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreElement

internal fun SyncGeodatabaseParameters.getCoreElementForSyncGeodatabaseParameters(): CoreElement =
  CoreElement.fromSyncGeodatabaseParameters(coreSyncGeodatabaseParameters)

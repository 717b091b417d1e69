/*
 * Exposes sync parameters as a generic core element, built from the wrapped core parameters object
 * on each access.
 */
@file:JvmName("OfflineMapSyncParametersKt")

package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement

internal val OfflineMapSyncParameters.coreElementForOfflineMapSyncParameters: CoreElement
  get() = CoreElement.fromOfflineMapSyncParameters(coreOfflineMapSyncParameters)

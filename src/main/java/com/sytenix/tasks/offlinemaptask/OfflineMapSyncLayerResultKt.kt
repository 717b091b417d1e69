/*
 * Adds an extension that converts a sync layer result's core object into a CoreElement.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement

public val OfflineMapSyncLayerResult.coreElementForOfflineMapSyncLayerResult: CoreElement
    get() = CoreElement.fromOfflineMapSyncLayerResult(coreOfflineMapSyncLayerResult)

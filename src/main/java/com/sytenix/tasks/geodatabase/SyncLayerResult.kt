/*
 * Holds the core result of syncing one layer, as listed by a finished SyncGeodatabaseJob.
 */
package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreSyncLayerResult
import com.sytenix.internal.wrapping.WrappingFactory

public class SyncLayerResult internal constructor(internal val coreSyncLayerResult: CoreSyncLayerResult) {
    internal object Factory : WrappingFactory<CoreSyncLayerResult, SyncLayerResult>(::SyncLayerResult)
}

internal val SyncLayerResult.coreElementForSyncLayerResult: CoreElement
    get() = CoreElement.fromSyncLayerResult(coreSyncLayerResult)

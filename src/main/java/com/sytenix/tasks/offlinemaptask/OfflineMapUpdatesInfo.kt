/*
 * Holds the core updates info that OfflineMapSyncTask.checkForUpdates returns.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreOfflineMapUpdatesInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Only module code can construct one, since the constructor is internal, and it just holds the
 * core info.
 */
public class OfflineMapUpdatesInfo internal constructor(internal val coreOfflineMapUpdatesInfo: CoreOfflineMapUpdatesInfo) {
    /**
     * Factory wraps a core updates info through the constructor reference.
     */
    internal object Factory : WrappingFactory<CoreOfflineMapUpdatesInfo, OfflineMapUpdatesInfo>(::OfflineMapUpdatesInfo)
}

/**
 * Exposes the held core info as a CoreElement via CoreElement.fromOfflineMapUpdatesInfo.
 */
internal val OfflineMapUpdatesInfo.coreElementForOfflineMapUpdatesInfo: CoreElement
    get() = CoreElement.fromOfflineMapUpdatesInfo(coreOfflineMapUpdatesInfo)

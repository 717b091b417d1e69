/*
 * Holds the core update capabilities of the offline map of an OfflineMapSyncTask.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreOfflineMapUpdateCapabilities
import com.sytenix.internal.wrapping.WrappingFactory

public class OfflineMapUpdateCapabilities internal constructor(internal val coreOfflineMapUpdateCapabilities: CoreOfflineMapUpdateCapabilities) {
    internal object Factory : WrappingFactory<CoreOfflineMapUpdateCapabilities, OfflineMapUpdateCapabilities>(::OfflineMapUpdateCapabilities)
}

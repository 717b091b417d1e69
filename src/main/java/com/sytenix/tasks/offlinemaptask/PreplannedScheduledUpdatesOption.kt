/*
 * Wraps each native scheduled-updates value in a singleton of a sealed class, and each singleton
 * keeps that native value so it can be passed back into the core. Factory goes the other way,
 * mapping a native value to its singleton.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CorePreplannedScheduledUpdatesOption

/**
 * Options that specify whether and how scheduled updates should be downloaded for preplanned map
 * areas.
 */
public sealed class PreplannedScheduledUpdatesOption(
    internal val corePreplannedScheduledUpdatesOption: CorePreplannedScheduledUpdatesOption
) {
    /**
     * No scheduled updates should be downloaded.
     */
    public object NoUpdates : PreplannedScheduledUpdatesOption(CorePreplannedScheduledUpdatesOption.NOUPDATES)

    /**
     * All scheduled updates for the preplanned map areas in the offline map should be downloaded and applied.
     */
    public object DownloadAllUpdates : PreplannedScheduledUpdatesOption(CorePreplannedScheduledUpdatesOption.DOWNLOADALLUPDATES)

    internal object Factory {
        /**
         * Returns the existing singleton rather than a new object, so results compare by identity;
         * a native value that matches no branch throws IllegalArgumentException.
         */
        fun convertToPublic(corePreplannedScheduledUpdatesOption: CorePreplannedScheduledUpdatesOption) =
            when (corePreplannedScheduledUpdatesOption) {
                CorePreplannedScheduledUpdatesOption.NOUPDATES -> NoUpdates
                CorePreplannedScheduledUpdatesOption.DOWNLOADALLUPDATES -> DownloadAllUpdates
                else -> throw IllegalArgumentException("Could not convert internal CorePreplannedScheduledUpdatesOption enum value to public type.")
            }
    }
}

/*
 * Maps the four native preplanned update modes to singleton objects of a sealed class, and each
 * singleton holds its native value so it can be passed back into the core. Conversion runs both
 * ways: outward through the stored field, and inward through Factory, which looks up the singleton
 * for a native value. Because every mode is an object, a when over the sealed class can be
 * exhaustive and results compare by identity.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CorePreplannedUpdateMode

/**
 * Options describing how to update preplanned map areas.
 */
public sealed class PreplannedUpdateMode(
    internal val corePreplannedUpdateMode: CorePreplannedUpdateMode
) {
    /**
     * Updates are unavailable for the offline map.
     */
    public object NoUpdates : PreplannedUpdateMode(CorePreplannedUpdateMode.NOUPDATES)

    /**
     * Synchronize the local and online geodatabases, if updates were scheduled and are available online.
     */
    public object SyncWithFeatureServices : PreplannedUpdateMode(CorePreplannedUpdateMode.SYNCWITHFEATURESERVICES)

    /**
     * Download scheduled updates for this preplanned map area if they are available and apply them to the map area.
     */
    public object DownloadScheduledUpdates : PreplannedUpdateMode(CorePreplannedUpdateMode.DOWNLOADSCHEDULEDUPDATES)

    /**
     * Download the preplanned map area offline map updates and upload new features. Downloaded geodatabases will
     * be appended to their online counterparts.
     */
    public object DownloadScheduledUpdatesAndUploadNewFeatures : PreplannedUpdateMode(CorePreplannedUpdateMode.DOWNLOADSCHEDULEDUPDATESANDUPLOADNEWFEATURES)

    internal object Factory {
        /**
         * Each native value has exactly one branch, so converting a singleton's stored value
         * returns that same singleton; for example, DOWNLOADSCHEDULEDUPDATES yields
         * DownloadScheduledUpdates. Values with no branch throw IllegalArgumentException.
         */
        fun convertToPublic(corePreplannedUpdateMode: CorePreplannedUpdateMode) =
            when (corePreplannedUpdateMode) {
                CorePreplannedUpdateMode.NOUPDATES -> NoUpdates
                CorePreplannedUpdateMode.SYNCWITHFEATURESERVICES -> SyncWithFeatureServices
                CorePreplannedUpdateMode.DOWNLOADSCHEDULEDUPDATES -> DownloadScheduledUpdates
                CorePreplannedUpdateMode.DOWNLOADSCHEDULEDUPDATESANDUPLOADNEWFEATURES -> DownloadScheduledUpdatesAndUploadNewFeatures
                else -> throw IllegalArgumentException("Could not convert internal CorePreplannedUpdateMode enum value to public type.")
            }
    }
}

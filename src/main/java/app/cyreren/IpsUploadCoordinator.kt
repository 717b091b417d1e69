/*
 * Coordinates IPS feature uploads through a RecordingUploadManager and a StoreLocator. New
 * features are saved to a local store keyed by portal and item, then requeued for upload. Portals
 * are registered or removed by user, and login-required uploads are reset to pending.
 * combineFeatures merges the store's contents with a remote list, matching entries by global id,
 * into the list FeatureTableLoader returns.
 */
package app.cyreren

import app.main.isSameUser
import app.upload.ProgressStatus
import app.upload.LoginRequiredStatus
import app.upload.PendingState
import app.upload.RecordingUploadManager
import app.upload.StoreLocator
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.Portal
import ips.model.FeatureData
import ips.model.IPSFeature
import ips.model.LocalIPSFeature
import ips.model.RemoteIPSFeature
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Class responsible for submitting IPS Features to a portal and storing local additions
 */
class IpsUploadCoordinator(
    val uploadManager: RecordingUploadManager,
    val localPortalStoresManager: StoreLocator,
    val defaultDispatcher: CoroutineDispatcher,
) {
    val uploadState = uploadManager.uploadLiveData

    /**
     * Remote features cached per item id. FeatureTableLoader writes this after each successful
     * sync and reads it back when a sync fails.
     */
    val listsByItemId = ConcurrentHashMap<String, List<RemoteIPSFeature>>()

    /**
     * Moves every upload whose status is LoginRequiredStatus back to ProgressStatus.Pending. The
     * loop iterates the filtered copy, so the statuses map is written only while walking that
     * copy.
     */
    fun resetUploadStates() {
        uploadManager.statuses.filterValues {
            it is LoginRequiredStatus
        }.forEach {
            uploadManager.statuses[it.key] = ProgressStatus.Pending
        }
    }

    /**
     * Stores a new feature with a fresh random local id in the portal's item store. If the store
     * returns a value, it is requeued for upload and the portal is registered.
     */
    fun saveFeature(ipsFeatureData: FeatureData, portal: Portal, portalItem: PortalItem, uuid: UUID?) {
        val itemStore = localPortalStoresManager.locate(portal.url).forItem(portalItem.itemId)

        val feature = IPSFeature(
            UUID.randomUUID(),
            null,
            ipsFeatureData,
        )

        val states = uploadManager.statuses
        val collections = states.filter {
            it.key.ipsFeature.localId == uuid && it.value == PendingState.Finished
        }

        val pendingFeature = collections.keys.firstOrNull()
        // Reuses the global id of a finished upload with the same local id; otherwise the given
        // uuid becomes the global id.
        val globalId = if (pendingFeature != null) pendingFeature.ipsFeature.globalId else uuid

        // Requires a signed-in portal user; a null user throws here.
        val userName = portal.user!!.username

        itemStore.addFeature(feature, globalId, userName)?.let {
            uploadManager.requeueFeature(it)
            uploadManager.addPortal(portal)
        }
    }

    fun setPortal(portal: Portal) = uploadManager.addPortal(portal)

    /**
     * Drops the first registered portal of the same user. It also clears the current session if
     * the session item's portal belongs to that user.
     */
    fun removePortal(portal: Portal) {
        uploadManager.portals.firstOrNull {
            it.isSameUser(portal)
        }?.let {
            uploadManager.portals.remove(it)
        }

        (uploadManager.portalSession)?.portalItem?.portal
            ?.takeIf {
                it.isSameUser(portal)
            }
            ?.let {
                uploadManager.portalSession = null
            }
    }

    companion object {
        /**
         * Combine recordings from the "remote" list with recordings on the current "local" list
         * @param remoteFeatures - features from remote/server
         */
        internal fun combineFeatures(
            coordinator: IpsUploadCoordinator,
            localFeatures: List<LocalIPSFeature>,
            remoteFeatures: List<RemoteIPSFeature>
        ): List<IPSFeature> {
            // Collects local ids that some local feature names as its planned survey feature.
            // These are used below to hide planned entries that have no survey date yet.
            val plannedFeaturesLocalIds = mutableListOf<UUID>()
            localFeatures.forEach { localFeature ->
                val localId = localFeature.plannedSurveyIPSFeatureLocalId

                if (localId != null) {
                    plannedFeaturesLocalIds.add(localId)
                }
            }

            // Keeps local features whose global id is not on the remote, excluding deleted ones
            // and planned features without a survey date. For example, a local feature with global
            // id G, no remote G, not deleted and with a survey date is kept.
            val localsToUpload = localFeatures.filter { localFeature ->
                val isOnRemote = remoteFeatures.any { collection ->
                    collection.globalId == localFeature.ipsFeature.globalId
                }

                val isDoneSurvey = localFeature.ipsFeature.data.surveyDate == null && plannedFeaturesLocalIds.contains(
                    localFeature.ipsFeature.localId
                )

                val isMarkedForDeletion = localFeature.isDeleted

                !isOnRemote && !(isDoneSurvey || isMarkedForDeletion)
            }

            val uploadedRecordings = localsToUpload.map { it.ipsFeature }

            val downloaded = mutableListOf<IPSFeature>()

            remoteFeatures.forEach { remoteFeature ->
                val local = localFeatures.find { localFeature ->
                    localFeature.ipsFeature.globalId == remoteFeature.globalId
                }

                // A remote feature matched to a local one keeps the local id but takes the remote
                // data. A deleted match, or a planned one without a survey date, is dropped.
                val ipsFeature = if (local != null) {
                    if (local.isDeleted) {
                        null
                    } else {
                        val localFeature = local.ipsFeature

                        val isDoneSurvey =
                            localFeature.data.surveyDate != null || !plannedFeaturesLocalIds.contains(localFeature.localId)

                        if (isDoneSurvey) {
                            IPSFeature(
                                localId = localFeature.localId,
                                globalId = remoteFeature.globalId,
                                remoteFeature.feature,
                            )
                        } else {
                            null
                        }
                    }
                } else {
                    val globalId = remoteFeature.globalId

                    // Without a local match, the global id also serves as the local id and is
                    // checked against the planned ids in the same way.
                    val isDoneSurvey = remoteFeature.feature.surveyDate != null || !plannedFeaturesLocalIds.contains(globalId)

                    if (isDoneSurvey) {
                        IPSFeature(
                            localId = globalId,
                            globalId = globalId,
                            remoteFeature.feature,
                        )
                    } else {
                        null
                    }
                }

                if (ipsFeature != null) {
                    downloaded.add(ipsFeature)
                }
            }

            // Local-only features come first, followed by remote ones in remote order.
            return (uploadedRecordings + downloaded)
        }
    }
}

package app.upload

import app.ips.FeatureAdded
import app.ips.FeatureUpdated
import app.ips.UploadFailed
import app.ips.UploadOutcome
import ips.model.LocalIPSFeature
import java.util.UUID

typealias UploadStatusCallback = (UploadOutcome) -> Unit

/**
 * Handles an upload outcome for feature. After success it updates statuses and local files, then
 * continues with the next feature.
 */
fun RecordingUploadManager.uploadStatusCallback(feature: LocalIPSFeature): UploadStatusCallback = callback@{ status ->
    // Use the instance held in the status map where there is one
    val current = uploadStatuses.keys.find { it == feature } ?: feature
    when (status) {
        FeatureAdded, FeatureUpdated -> {
            val index = uploadStatuses.keys.indexOf(current)
            val ipsFeature = current.ipsFeature
            if (index != -1) {
                // The feature changed while it was uploading: upload it again
                if (uploadStatuses.keys.toList()[index].ipsFeature.data != ipsFeature.data) {
                    isUploading = false
                    uploadNext(current)
                    return@callback
                }
            }
            val uploaded = Uploaded
            setStatus(current, uploaded)
            val plannedId = current.plannedSurveyIPSFeatureLocalId
            // A planned survey takes the same Uploaded status as the feature recorded against it.
            uploadStatuses.keys.find { it.ipsFeature.localId == plannedId }?.let { planned ->
                uploadStatuses[planned] = uploaded
            }
            // Without a coordinator, nothing changes on disk.
            coordinator?.let { coordinator ->
                val store = coordinator.storeLocator.locate(current.portalPath).forItem(current.itemId)
                // Keep the feature if another one refers to it as its planned survey
                if (store.listFeatures().find { it.plannedSurveyIPSFeatureLocalId == ipsFeature.localId } != null) {
                    // Kept on disk but marked needsSync false.
                    val synced = current.copy(needsSync = false)
                    store.updateFeature(synced.uuid, synced)
                } else {
                    store.deleteFeature(current.uuid)
                }
                // The planned survey this feature completes is removed from disk and from the
                // status map.
                if (plannedId != null) {
                    store.listFeatures().find { it.ipsFeature.localId == plannedId }?.let { planned ->
                        store.deleteFeature(planned.uuid)
                        coordinator.manager.uploadStatuses.remove(planned)
                    }
                }
            }
            // Cleared only after the disk updates, just before moving on.
            isUploading = false
            uploadNext(null)
        }
        is UploadFailed -> {
            isUploading = false
            // Outcomes for features no longer in the status map only clear isUploading.
            if (uploadStatuses.keys.contains(current)) {
                val error = status.error
                setStatus(current, Failed(error))
                if (error != UploadError.NO_INTERNET) {
                    uploadNext(null)
                }
            }
        }
        else -> Unit
    }
}

/**
 * Stores the returned globalId. The status entry is re-keyed because the copy with the new
 * globalId no longer equals the old key.
 */
fun RecordingUploadManager.globalIdCallback(feature: LocalIPSFeature): (UUID) -> Unit = { globalId ->
    coordinator?.let { coordinator ->
        val store = coordinator.storeLocator.locate(feature.portalPath).forItem(feature.itemId)
        val updated = feature.copy(ipsFeature = feature.ipsFeature.copy(globalId = globalId))
        store.updateFeature(updated.uuid, updated)?.let { stored ->
            // Move the status over to the stored instance
            val status = uploadStatuses[feature]
            uploadStatuses.remove(feature)
            // Throws when feature had no status entry, since null cannot be cast.
            uploadStatuses[stored] = status as UploadStatus
        }
    }
}

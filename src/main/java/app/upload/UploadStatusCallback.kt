/*
 * Builds the callbacks that turn a feature's upload results into queue progress and store changes.
 * On success, a feature whose data changed meanwhile is queued again. Otherwise it is marked
 * Finished and its local file is kept or deleted, along with the planned survey it came from. A
 * failure records the error, and globalIdCallback moves the status entry to the stored copy
 * carrying the new global id.
 */
package app.upload

import app.ips.UploadFailure
import app.ips.UploadResult
import app.ips.UploadSuccess
import ips.model.LocalIPSFeature
import java.util.UUID

typealias UploadStatusCallback = (UploadResult) -> Unit

fun RecordingUploadManager.uploadStatusCallback(feature: LocalIPSFeature): UploadStatusCallback = callback@{ status ->
    // Use the instance held in the status map where there is one
    val current = statuses.keys.find { it == feature } ?: feature
    when (status) {
        UploadSuccess.UPLOADED, UploadSuccess.ALREADY_UPLOADED -> {
            val index = statuses.keys.indexOf(current)
            val ipsFeature = feature.ipsFeature
            // The index is -1 when the feature has no status entry, and then the change check is
            // skipped and it counts as finished.
            if (index != -1) {
                // The feature changed while it was uploading: upload it again
                if (statuses.keys.toList()[index].ipsFeature.data != ipsFeature.data) {
                    isUploading = false
                    uploadNext(current)
                    return@callback
                }
            }
            val uploaded = PendingState.Finished
            setStatus(current, uploaded)
            val plannedId = current.plannedSurveyIPSFeatureLocalId
            // The planned survey this recording points to is found by localId among the status
            // keys and is marked Finished as well.
            statuses.keys.find { it.ipsFeature.localId == plannedId }?.let { planned ->
                statuses[planned] = uploaded
            }
            ipsDatabase?.let { coordinator ->
                val store = coordinator.localPortalStoresManager.locate(current.portalPath).forItem(current.itemId)
                // Keep the feature if another one refers to it as its planned survey
                if (store.listFeatures().find { it.plannedSurveyIPSFeatureLocalId == ipsFeature.localId } != null) {
                    val synced = current.copy(needsSync = false)
                    store.updateFeature(synced.uuid, synced)
                } else {
                    store.deleteFeature(current.uuid)
                }
                // Once a recording of a planned survey has uploaded, the planned feature's file
                // and its status entry are removed.
                if (plannedId != null) {
                    store.listFeatures().find { it.ipsFeature.localId == plannedId }?.let { planned ->
                        store.deleteFeature(planned.uuid)
                        coordinator.uploadManager.statuses.remove(planned)
                    }
                }
            }
            isUploading = false
            uploadNext(null)
        }
        is UploadFailure -> {
            isUploading = false
            // A failure for a feature missing from the status map only clears isUploading, so
            // nothing is recorded and the queue does not advance.
            if (statuses.keys.contains(current)) {
                val error = status.error
                setStatus(current, ErrorUploadStatus(error))
                if (error != UploadError.NO_INTERNET) {
                    uploadNext(null)
                }
            }
        }
        else -> Unit
    }
}

/**
 * This runs only when ipsDatabase is set. If no file has the feature's uuid, updateFeature returns
 * null and the status stays keyed by the old instance.
 */
fun RecordingUploadManager.globalIdCallback(feature: LocalIPSFeature): (UUID) -> Unit = { globalId ->
    ipsDatabase?.let { coordinator ->
        val store = coordinator.localPortalStoresManager.locate(feature.portalPath).forItem(feature.itemId)
        val updated = feature.copy(ipsFeature = feature.ipsFeature.copy(globalId = globalId))
        store.updateFeature(updated.uuid, updated)?.let { stored ->
            // Move the status over to the stored instance
            val status = statuses[feature]
            statuses.remove(feature)
            // Nothing is moved when feature had no status entry.
            if (status != null) statuses[stored] = status as UploadStatus
        }
    }
}

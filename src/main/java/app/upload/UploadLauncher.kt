package app.upload

import ips.model.LocalIPSFeature
import kotlinx.coroutines.launch
import java.util.UUID

typealias UploadLauncher = (UUID?) -> Unit

/**
 * Each call launches uploadRecording in scope for the given uuid, using the map of the active item.
 */
fun RecordingUploadManager.uploadLauncher(
    feature: LocalIPSFeature,
    activeItem: ActivePortalItem,
    onGlobalId: (UUID) -> Unit
): UploadLauncher = { uuid ->
    val ipsFeature = feature.ipsFeature
    val map = activeItem.map
    val onStatus = uploadStatusCallback(feature)
    applicationScope.launch {
        uploadRecording(map, onStatus, ipsFeature, uuid, onGlobalId, this@uploadLauncher)
    }
}

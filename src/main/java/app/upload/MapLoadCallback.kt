package app.upload

import android.util.Log
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.PortalItem
import ips.model.LocalIPSFeature

typealias MapLoadCallback = (ArcGISMap?, UploadError?) -> Unit

/**
 * Handles a map load result. isUploading is cleared on every outcome.
 */
fun RecordingUploadManager.mapLoadCallback(
    feature: LocalIPSFeature,
    portalItem: PortalItem
): MapLoadCallback = { map, error ->
    isUploading = false
    if (portalSession != null) {
        Log.d("RecordingUploadManager", "Portal set unexpected. Leave.")
        uploadNext(null)
    } else if (map != null) {
        Log.d("RecordingUploadManager", "Map loaded. Continue.")
        // Pending again, so the uploadNext below takes it up with the loaded map as the session.
        setStatus(feature, ProgressStatus.Pending)
        portalSession = ActivePortalItem(portalItem, map)
        uploadNext(null)
    } else {
        // The !! throws if both map and error are null.
        setStatus(feature, ErrorUploadStatus(error!!))
        // Without internet the queue waits instead of moving on
        if (error != UploadError.NO_INTERNET) {
            uploadNext(null)
        }
    }
}

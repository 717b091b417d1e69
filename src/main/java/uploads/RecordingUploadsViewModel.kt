/*
 * Builds the per-map list of recording uploads that the uploads screen shows. It reads upload
 * statuses and pending features from the coordinator's upload manager. It keeps features that
 * match a stored portal item and have a survey date. It turns each status into a
 * RecordingUploadStatus and an optional error, groups recordings by map item, sorts the maps by
 * title and sorts each map's recordings by creation date. The fragment writes the result into
 * uploadsLiveData and parks its upload-state observer here so that a recreated view can replace
 * it.
 */
package uploads

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import app.cyreren.IpsUploadCoordinator
import app.portal.PortalRepository
import app.upload.ErrorUploadStatus
import app.upload.LoginRequiredStatus
import app.upload.PendingState
import app.upload.ProgressStatus
import app.upload.UploadError
import com.esri.bralerio.R

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class RecordingUploadsViewModel @Inject constructor(
    val featureManager: IpsUploadCoordinator,
    private val portalRepository: PortalRepository
) : ViewModel() {

    /**
     * Holds the latest grouped list; the fragment sets it, and this class never does.
     */
    val uploadsLiveData: MutableLiveData<List<MapRecordingUploads>> = MutableLiveData()
    /**
     * The fragment's current upload-state observer, kept in the ViewModel so it outlives the view
     * and can be removed before a new one is registered.
     */
    var observer: Observer<Void?>? = null

    /**
     * Returns a fresh snapshot on each call; it reads state rather than observing it, so callers
     * must rerun it whenever the upload state changes.
     */
    fun buildRecordingUploads() : ArrayList<MapRecordingUploads> {
        val uploadManager = featureManager.uploadManager
        val uploadStatuses = uploadManager.statuses
        val pendingFeatures = uploadManager.pendingFeatures
        val portalItems = portalRepository.allItems()

        // This filter checks only the portal URL; mapNotNull below also drops a feature whose
        // portal matches but whose itemId matches no stored item.
        val recordingUploadsByMap = uploadStatuses.entries
            .filter { (localIpsFeature, _) -> portalItems.any { it.portal.url == localIpsFeature.portalPath } }
            .filter { (localIPSFeature, _) -> localIPSFeature.ipsFeature.data.surveyDate != null }
            .mapNotNull { (localIpsFeature, status) ->
                val item = portalItems.firstOrNull { it.portal.url == localIpsFeature.portalPath && it.itemId == localIpsFeature.itemId } ?: return@mapNotNull null
                // A feature still in the pending queue shows ACTIVE whatever its stored status is,
                // so a queued feature whose status is an error shows ACTIVE with no error.
                val active = pendingFeatures.any { it.uuid == localIpsFeature.uuid }
                val uploadStatus =
                    if (active) {
                        RecordingUploadStatus.ACTIVE
                    } else {
                        when (status) {
                            is LoginRequiredStatus -> {
                                RecordingUploadStatus.NEEDS_LOGIN
                            }
                            ProgressStatus.Pending -> {
                                RecordingUploadStatus.PENDING
                            }
                            ProgressStatus.Active -> {
                                RecordingUploadStatus.ACTIVE
                            }
                            PendingState.Finished -> {
                                RecordingUploadStatus.FINISHED
                            }
                            is ErrorUploadStatus -> {
                                RecordingUploadStatus.FAILED
                            }
                        }
                    }
                // Uploads that are currently being sent carry no error
                val error = if (active) {
                    null
                } else {
                    // Error statuses carry only a string resource and no variable, while
                    // login-required statuses also carry the username.
                    when (status) {
                        is ErrorUploadStatus -> {
                            RecordingUploadError(
                                when (status.error) {
                                    UploadError.GENERIC_ERROR -> R.string.upload_failed_backend_error
                                    UploadError.UNKNOWN_IPS_RECORDINGS_TABLE_SCHEMA -> R.string.upload_failed_invalid_file_error
                                    UploadError.MAP_NOT_FOUND -> R.string.upload_failed_map_not_found_error
                                    UploadError.ACCESS_FORBIDDEN -> R.string.upload_failed_unknown_error
                                    UploadError.NO_INTERNET -> R.string.upload_failed_connection_error
                                },
                                null
                            )
                        }
                        is LoginRequiredStatus -> RecordingUploadError(R.string.upload_login_expired, status.username)
                        else -> null
                    }
                }

                // Each recording is paired with its portal item so that groupBy can key on itemId
                // and title. Two maps with the same title but different itemIds stay separate
                // groups, and the title sort then places them next to each other.
                Pair(item, RecordingUpload(
                    localIpsFeature.uuid,
                    localIpsFeature.ipsFeature.data.surveyDate ?: System.currentTimeMillis(),
                    localIpsFeature.ipsFeature.data.comment ?: "",
                    error,
                    uploadStatus
                ))
            }.groupBy({ (mapItem, _) -> Pair(mapItem.itemId, mapItem.title) }, { (_, recording) -> recording }).toList().sortedBy { (mapTitle, _) -> mapTitle.second }.map { (mapTitle, recordings) ->
                MapRecordingUploads(mapTitle.second, recordings.sortedBy { upload -> upload.dateCreated })
            }

        return recordingUploadsByMap as ArrayList<MapRecordingUploads>
    }
}

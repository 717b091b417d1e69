package uploads

import android.util.Log
import android.view.View
import app.upload.PendingState
import java.util.UUID

/**
 * A tap on a recording row of the recordings list: uploads it again (ClickHandler's kind 1).
 */
class RecordingUploadClickListener(val parent: RecordingUploadsFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // RecordingUploadsFragment - manual upload click
        // Clicks on a view without a UUID tag are ignored.
        val recordingId = view.tag as? UUID ?: return
        val viewModel = parent.viewModelKeeper.value
        val uploadManager = viewModel.featureManager.uploadManager
        // Recordings are matched by id among the keys of statuses. An id with no entry there does
        // nothing.
        val recording = uploadManager.statuses.keys.firstOrNull { it.uuid == recordingId }
        if (recording != null) {
            // Queue the recording unless it is already queued or uploaded
            if (!uploadManager.pendingFeatures.contains(recording) &&
                uploadManager.statuses[recording] !is PendingState
            ) {
                // Order matters: add to the queue, tell the list, then upload, so uploadNext
                // sees the new entry. A duplicate click finds the
                // recording queued and skips all of this.
                uploadManager.pendingFeatures.add(recording)
                uploadManager.uploadLiveData.notifyChange()
                Log.d("RecordingUploadManager", "User initiated upload for " + recording.uuid)
                uploadManager.uploadNext(null)
            }
        }
    }
}

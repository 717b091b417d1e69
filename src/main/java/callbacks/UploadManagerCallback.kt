package callbacks

import app.upload.RecordingUploadManager

/**
 * Network state for the upload queue: when the device is back online the next waiting upload
 * starts. [kind] 2 is the only one registered.
 */
class UploadManagerCallback(private val kind: Int, private val uploadManager: RecordingUploadManager) : (Boolean) -> Unit {

    override fun invoke(online: Boolean) {
        if (online) uploadManager.uploadNext(null)
    }
}

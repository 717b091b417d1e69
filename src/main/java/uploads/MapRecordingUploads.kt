/*
 * Pairs a map's title with the recording uploads listed under it.
 */
package uploads

data class MapRecordingUploads(
    val mapTitle: String,
    val recordingUploads: List<RecordingUpload>
)

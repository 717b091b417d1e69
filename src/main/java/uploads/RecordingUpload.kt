/*
 * Row data for one recording: its identity, creation time, comment, error and status.
 */
package uploads

import java.util.UUID

data class RecordingUpload(
    val uuid: UUID,
    val dateCreated: Long,
    val comment: String,
    val error: RecordingUploadError?,
    val status: RecordingUploadStatus
)

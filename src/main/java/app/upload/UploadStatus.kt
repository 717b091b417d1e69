package app.upload

/**
 * Where one stored feature stands in the upload queue; the recordings list shows each kind.
 */
sealed class UploadStatus

/**
 * Pending waits for its turn (or for a network or login), Active is being sent.
 */
sealed class ProgressStatus : UploadStatus() {
    object Pending : ProgressStatus()
    object Active : ProgressStatus()
}

/**
 * The upload is over: the feature and its recording are on the service.
 */
sealed class PendingState : UploadStatus() {
    object Finished : PendingState()
}

enum class UploadError {
    NO_INTERNET,
    UNKNOWN_IPS_RECORDINGS_TABLE_SCHEMA,
    ACCESS_FORBIDDEN,
    MAP_NOT_FOUND,
    GENERIC_ERROR,
}

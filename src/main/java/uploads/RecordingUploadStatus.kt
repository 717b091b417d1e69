package uploads

/**
 * The ordinal picks the row's icon in the recordings list (SensorGroupAdapter).
 */
enum class RecordingUploadStatus {
    PENDING,
    NEEDS_LOGIN,
    ACTIVE,
    FAILED,
    FINISHED,
}

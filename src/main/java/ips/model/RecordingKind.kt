package ips.model

/**
 * Stored in the recordings table as "Survey" or "Quality".
 */
enum class RecordingKind {
    SURVEY,
    QUALITY,
}

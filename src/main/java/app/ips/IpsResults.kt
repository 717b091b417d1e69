package app.ips

import app.upload.UploadError

/**
 * What a check of the map's recordings gives: Updated from the service, or Cached with the error
 * that stopped the update.
 */
sealed class IpsCheckState

enum class UpdateError {
    NoInternet,
    MapNotFound,
    AccessForbidden,
    FeatureTableNotFound,
    UnexpectedIssue,
}

/**
 * Which recordings table the map has: V2 "IPS_Recordings" (IpsFeatureTable), V1 "ips_recordings"
 * (IpsFeatureTable2), or neither.
 */
enum class CheckOutcome {
    V1,
    V2,
    INVALID,
}

enum class TableLoadError {
    NO_INTERNET,
    FEATURE_TABLE_NOT_FOUND,
    ACCESS_FORBIDDEN,
    GENERIC_ERROR,
}

enum class FetchRecordingsError {
    NO_INTERNET,
    FEATURE_TABLE_NOT_FOUND,
    ACCESS_FORBIDDEN,
    GENERIC_ERROR,
}

/**
 * The outcome of uploading one recording to the recordings table.
 */
sealed interface UploadResult

enum class UploadSuccess : UploadResult {
    UPLOADED,
    ALREADY_UPLOADED,
}

data class UploadFailure(val error: UploadError) : UploadResult

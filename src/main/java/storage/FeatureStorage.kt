package storage

import app.survey.RecorderDataType
import ips.model.RecordingKind
import java.util.UUID

/**
 * The file format of a stored feature: V2 holds a Base64-coded FeatureEnvelope as data.
 */
enum class FeatureFormat {
    V2
}

data class FeatureEncodedPayload(
    val data: String,
    val format: FeatureFormat
)

data class FeatureEnvelope(
    val portalPath: String,
    val itemId: String,
    val uuid: UUID,
    val username: String,
    val needsSync: Boolean,
    val isDeleted: Boolean,
    val plannedSurveyIPSFeatureLocalId: UUID?,
    val feature: FeatureRecord
)

/**
 * The feature's data as stored; path is the survey path as polyline JSON.
 */
data class FeatureRecord(
    val localId: UUID,
    val globalId: UUID?,
    val filePath: String?,
    val device: String?,
    val appVersion: String?,
    val comment: String?,
    val siteId: String?,
    val facilityId: String?,
    val levelId: String?,
    val recordingType: RecordingKind?,
    val recorderDataType: RecorderDataType?,
    val path: String?,
    val planningDate: Long,
    val surveyDate: Long?,
    val surveyor: String?
)

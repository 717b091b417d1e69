package ips.model

import app.geo.LocationPath
import app.survey.RecorderDataType

/**
 * filePath, surveyDate, device and appVersion are read-only, the rest can be edited in place, and
 * planningDate is never null.
 */
data class FeatureData(
    val filePath: String?,
    val surveyDate: Long?,
    val device: String?,
    val appVersion: String?,
    var comment: String?,
    var siteId: String?,
    var facilityId: String?,
    var levelId: String?,
    var recordingType: RecordingKind?,
    var recorderDataType: RecorderDataType?,
    var surveyor: String?,
    var path: LocationPath?,
    val planningDate: Long,
) {
    /** The notes typed in the upload form are the recording's comment. */
    var notes by this::comment
}

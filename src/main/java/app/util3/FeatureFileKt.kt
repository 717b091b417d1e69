/*
 * Rebuilds a LocalIPSFeature from a stored file in two decoding passes. The file's JSON gives a
 * payload whose data string is Base64, and the decoded text is again JSON, which gives the
 * envelope. The envelope's fields are copied into LocalIPSFeature, and its nested feature's fields
 * are copied into IPSFeature and FeatureData. Only the path changes form, from geometry JSON to a
 * LocationPath.
 */
package app.util3

import android.util.Base64
import android.util.Log
import app.geo.LocationPath
import app.main.toPointList
import com.google.gson.Gson
import com.sytenix.geometry.Geometry
import ips.model.FeatureData
import ips.model.IPSFeature
import ips.model.LocalIPSFeature
import java.io.File
import storage.FeatureEncodedPayload
import storage.FeatureEnvelope

/**
 * Reads a feature file that RecordingUploadStore wrote (V2: Base64-coded envelope JSON); a file that
 * is missing or cannot be read gives null.
 */
fun readFeatureFile(file: File): LocalIPSFeature? =
    try {
        // A missing or unreadable file makes readText throw, and the catch below turns that into
        // null.
        val payload = Gson().fromJson(file.readText(), FeatureEncodedPayload::class.java)
        // Malformed Base64 makes decode throw, which also ends in null. The decoded bytes become a
        // String in the platform's default charset before the second Gson pass.
        val envelope = Gson().fromJson(String(Base64.decode(payload.data, Base64.DEFAULT)), FeatureEnvelope::class.java)
        val feature = envelope.feature
        // A null path stays null. Geometry JSON that fromJsonOrNull cannot parse also gives a null
        // path instead of failing the whole read.
        LocalIPSFeature(
            portalPath = envelope.portalPath,
            itemId = envelope.itemId,
            uuid = envelope.uuid,
            username = envelope.username,
            needsSync = envelope.needsSync,
            isDeleted = envelope.isDeleted,
            plannedSurveyIPSFeatureLocalId = envelope.plannedSurveyIPSFeatureLocalId,
            ipsFeature = IPSFeature(
                localId = feature.localId,
                globalId = feature.globalId,
                data = FeatureData(
                    filePath = feature.filePath,
                    surveyDate = feature.surveyDate,
                    device = feature.device,
                    appVersion = feature.appVersion,
                    comment = feature.comment,
                    siteId = feature.siteId,
                    facilityId = feature.facilityId,
                    levelId = feature.levelId,
                    recordingType = feature.recordingType,
                    recorderDataType = feature.recorderDataType,
                    surveyor = feature.surveyor,
                    path = feature.path?.let { Geometry.fromJsonOrNull(it)?.toPointList() }?.let { LocationPath(it) },
                    planningDate = feature.planningDate
                )
            )
        )
    } catch (e: Exception) {
        // Every failure is logged with the file's name before the function returns null.
        Log.w("RecordingUploadStore", "Failed to read feature file ${file.name}: ${e.getErrorMessage()}")
        null
    }

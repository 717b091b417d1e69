/*
 * Reads and writes IPS survey recordings in the service feature table behind the map layer named
 * IPS_Recordings. The two public entry points, syncRecordings and uploadRecording, run under one
 * mutex. Each loads the table through loadFeatureTable, clears its cache, and then queries or
 * edits it. An upload turns an IPSFeature into attributes and a polyline, adds it locally,
 * attaches the recording file, reports the new global id through the callback, and only then
 * pushes the edits to the service. A sync turns each queried feature back into a RemoteIPSFeature
 * through parseRecording, which reverses the encoding done in buildAttributes.
 */
package app.ips

import app.main.Failure
import app.main.Success
import app.main.PositioningResult
import app.main.getFeatureLayers
import app.main.getFieldNameOrThrow
import app.main.toPointList
import app.main.getUUID
import app.geo.LocationPath
import app.survey.RecorderDataType
import ips.model.FeatureData
import ips.model.IPSFeature
import ips.model.RecordingKind
import ips.model.RemoteIPSFeature
import app.upload.UploadError
import app.util3.getErrorMessage
import app.util3.readFileBytes

import android.util.Log

import com.sytenix.Guid
import com.sytenix.LoadStatus
import com.sytenix.data.ArcGISFeature
import com.sytenix.data.Feature
import com.sytenix.data.FeatureTable
import com.sytenix.data.QueryFeatureFields
import com.sytenix.data.QueryParameters
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.exceptions.ArcGISAuthenticationException
import com.sytenix.exceptions.ServiceException
import com.sytenix.geometry.Point
import com.sytenix.geometry.Polyline
import com.sytenix.mapping.ArcGISMap

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import java.io.File
import java.net.UnknownHostException
import java.time.Instant
import java.util.UUID

/**
 * Holds the map whose layers are searched on every load, so a table is never kept between calls;
 * each operation looks it up again.
 */
internal class IpsFeatureTable(private val map: ArcGISMap): IpsTable {
    // serializes access to the feature table between fetches and uploads
    private val mutex = Mutex()

    companion object {
        internal var cache: MutableMap<String, IpsFeatureTable> = mutableMapOf()
        val modelChecker = IpsFeatureTableChecker.DEFAULT

        // Maps each of the twelve human-readable labels to the table's real field name. It is
        // called again on every build and parse, so a renamed field in the service is picked up on
        // the next call.
        fun resolveFieldNames(featureTable: FeatureTable) = FieldNames(
            siteId = featureTable.getFieldNameOrThrow("Site ID"),
            facilityId = featureTable.getFieldNameOrThrow("Facility ID"),
            levelId = featureTable.getFieldNameOrThrow("Level ID"),
            device = featureTable.getFieldNameOrThrow("Device"),
            comment = featureTable.getFieldNameOrThrow("Comment"),
            appVersion = featureTable.getFieldNameOrThrow("App Version"),
            recordingType = featureTable.getFieldNameOrThrow("Recording Type"),
            surveyor = featureTable.getFieldNameOrThrow("Surveyor"),
            planningDate = featureTable.getFieldNameOrThrow("Planning Date"),
            surveyDate = featureTable.getFieldNameOrThrow("Survey Date"),
            bluetooth = featureTable.getFieldNameOrThrow("Bluetooth"),
            wifi = featureTable.getFieldNameOrThrow("WiFi")
        )

        // Produces the value for one connection column: null when the recorder type is unknown, 1
        // when it matches the column, otherwise 0. For example, BLE gives bluetooth 1 and wifi 0,
        // and null leaves both columns null.
        private fun connectionFlag(recorderType: RecorderDataType?, connectionType: RecorderDataType): Int? {
            if (recorderType == null) return null
            return if (recorderType == connectionType) 1
            else 0
        }

        // Keys are the resolved field names, not the labels, so the map can be passed straight to
        // createFeature. Epoch-millisecond dates become Instant values, the same type
        // parseRecording expects to read back.
        private fun buildAttributes(ipsFeature: IPSFeature, table: FeatureTable): Map<String, Any?> {
            val recording = ipsFeature.data
            val fields = resolveFieldNames(table)

            return mapOf(
                fields.siteId to recording.siteId,
                fields.facilityId to recording.facilityId,
                fields.levelId to recording.levelId,
                fields.planningDate to java.time.Instant.ofEpochMilli(recording.planningDate),
                fields.surveyDate to recording.surveyDate?.let { java.time.Instant.ofEpochMilli(it.toLong()) },
                fields.device to recording.device,
                fields.comment to recording.comment,
                fields.appVersion to recording.appVersion,
                fields.recordingType to when (recording.recordingType) {
                    // These strings are matched case-insensitively in parseRecording, so a feature
                    // written here parses back to the same RecordingKind.
                    RecordingKind.SURVEY -> "Survey"
                    RecordingKind.QUALITY -> "Quality"
                    else -> null
                },
                fields.bluetooth to connectionFlag(recording.recorderDataType, RecorderDataType.BLE),
                fields.wifi to connectionFlag(recording.recorderDataType, RecorderDataType.WIFI),
                fields.surveyor to recording.surveyor,
            )
        }

        // A null path gives an empty polyline rather than a failure, so recordings without a path
        // can still be uploaded. Any exception, or a result that is not an ArcGISFeature, yields
        // null, which uploadRecording reports as GENERIC_ERROR.
        private fun createFeature(table: ServiceFeatureTable, ipsFeature: IPSFeature): ArcGISFeature? {
            return try {
                val attributes = buildAttributes(ipsFeature, table)
                val polyline = ipsFeature.data.path?.toPolyline() ?: Polyline(emptyList<Point>())

                val feature = table.createFeature(attributes, polyline)
                if (feature is ArcGISFeature) feature else null
            } catch (e: Exception) {
                Log.e("RecordingUploadTest.IPSFeatureTableV2", "Failed to create feature: ${e.getErrorMessage()}")
                null
            }
        }

        // Returns null to make syncRecordings skip the feature. This happens when planningDate is
        // missing or is not an Instant, or when a recording type is present but is neither survey
        // nor quality. A missing type is accepted and gives a null kind.
        private fun parseRecording(fields: FieldNames, map: Map<String, Any?>, path: LocationPath?): FeatureData? {
            val planningDate = map[fields.planningDate] as? Instant ?: return null
            val surveyDate = map[fields.surveyDate] as? Instant
            val recordingType = map[fields.recordingType] as? String
            val kind = when {
                recordingType.equals("survey", ignoreCase = true) -> RecordingKind.SURVEY
                recordingType.equals("quality", ignoreCase = true) -> RecordingKind.QUALITY
                else -> null
            }
            if (recordingType != null && kind == null) return null
            val wifiFlag = map[fields.wifi] as? Int
            // WiFi is checked first, so a feature with both flags set to 1 is read as WIFI. When
            // neither flag is 1, the connection is null.
            val connection = when {
                wifiFlag == 1 -> RecorderDataType.WIFI
                map[fields.bluetooth] as? Int == 1 -> RecorderDataType.BLE
                else -> null
            }
            return FeatureData(
                filePath = null,
                planningDate = planningDate.toEpochMilli(),
                device = map[fields.device] as? String,
                appVersion = map[fields.appVersion] as? String,
                comment = map[fields.comment] as? String,
                siteId = map[fields.siteId] as? String,
                facilityId = map[fields.facilityId] as? String,
                levelId = map[fields.levelId] as? String,
                recordingType = kind,
                recorderDataType = connection,
                surveyor = map[fields.surveyor] as? String,
                path = path,
                surveyDate = surveyDate?.toEpochMilli()
            )
        }
    }

    /**
     * Returns a Success holding an ArrayList of RemoteIPSFeature. A table load or query failure
     * becomes a Failure with a FetchRecordingsError, mapped the same way loadFeatureTable maps
     * TableLoadError.
     */
    suspend fun syncRecordings(): PositioningResult = mutex.withLock {
        val table = when (val loadResult = loadFeatureTable()) {
            is Success -> loadResult.value as ServiceFeatureTable
            is Failure -> return@withLock Failure(
                when (loadResult.error as TableLoadError) {
                    TableLoadError.NO_INTERNET -> FetchRecordingsError.NO_INTERNET
                    TableLoadError.FEATURE_TABLE_NOT_FOUND -> FetchRecordingsError.FEATURE_TABLE_NOT_FOUND
                    TableLoadError.ACCESS_FORBIDDEN -> FetchRecordingsError.ACCESS_FORBIDDEN
                    TableLoadError.GENERIC_ERROR -> FetchRecordingsError.GENERIC_ERROR
                }
            )
        }
        // Drops features cached by an earlier sync or upload before the query, so results are read
        // from the service.
        table.clearCache(false)
        val fields = resolveFieldNames(table)
        val params = QueryParameters().apply {
            // Caps one sync at 999 features. The where clause 1 = 1 matches every row.
            maxFeatures = 999
            whereClause = "1 = 1"
        }
        val recordings = ArrayList<RemoteIPSFeature>()
        val result = try {
            table.queryFeatures(params, QueryFeatureFields.LoadAll).getOrThrow()
        } catch (e: Exception) {
            Log.d("IPSFeatureTableV2", e.getErrorMessage())
            // Same classification as in loadFeatureTable, but producing fetch errors for failures
            // during the query itself.
            val error = when (e) {
                is ArcGISAuthenticationException ->
                    if (e.errorCode == 18007) FetchRecordingsError.ACCESS_FORBIDDEN else FetchRecordingsError.GENERIC_ERROR
                is ServiceException ->
                    if (e.code == 400) FetchRecordingsError.FEATURE_TABLE_NOT_FOUND else FetchRecordingsError.GENERIC_ERROR
                is UnknownHostException -> FetchRecordingsError.NO_INTERNET
                else -> FetchRecordingsError.GENERIC_ERROR
            }
            return@withLock Failure(error)
        }
        for (feature in result) {
            // A feature is skipped, not reported, when it has no geometry, fails parseRecording,
            // or has no readable global id. The returned list can therefore be shorter than the
            // query result.
            val path = feature.geometry?.let { LocationPath(it.toPointList().toList()) } ?: continue
            val data = parseRecording(fields, feature.attributes, path) ?: continue
            val uuid = (feature.attributes[table.globalIdField] as? Guid)?.getUUID() ?: continue
            recordings.add(RemoteIPSFeature(uuid, data))
        }
        Success(recordings)
    }

    /**
     * Returns ALREADY_UPLOADED when the recording's own globalId already exists in the table. When
     * uuid is given, the feature with that global id is deleted before the new one is added.
     * Exceptions thrown by addFeature, addAttachment, applyEdits, or the queries are not caught
     * here and reach the caller.
     */
    override suspend fun uploadRecording(ipsFeature: IPSFeature, uuid: UUID?, callback: (UUID) -> Unit): UploadResult = mutex.withLock {
        val table = when (val loadResult = loadFeatureTable()) {
            is Failure -> return@withLock UploadFailure(
                when (loadResult.error as TableLoadError) {
                    TableLoadError.NO_INTERNET -> UploadError.NO_INTERNET
                    // A missing table is reported to uploaders as an unknown recordings table
                    // schema, not as not found.
                    TableLoadError.FEATURE_TABLE_NOT_FOUND -> UploadError.UNKNOWN_IPS_RECORDINGS_TABLE_SCHEMA
                    TableLoadError.ACCESS_FORBIDDEN -> UploadError.ACCESS_FORBIDDEN
                    TableLoadError.GENERIC_ERROR -> UploadError.GENERIC_ERROR
                }
            )
            is Success -> loadResult.value as ServiceFeatureTable
        }
        table.clearCache(false)
        val globalId = ipsFeature.globalId
        // Exact duplicates are checked before the delete step, so an unchanged recording is
        // neither removed nor re-added.
        if (globalId != null && hasFeature(globalId, table)) {
            return@withLock UploadSuccess.ALREADY_UPLOADED
        }
        // replace a previously uploaded version of this recording
        if (uuid != null) {
            deleteFeatureByUuid(uuid, table)
        }
        val feature = createFeature(table, ipsFeature) ?: return@withLock UploadFailure(UploadError.GENERIC_ERROR)
        // Adds the feature to the local table only; nothing reaches the service until applyEdits
        // runs at the end.
        table.addFeature(feature).getOrThrow()
        val filePath = ipsFeature.data.filePath
        if (filePath != null) {
            addAttachment(feature, filePath)
        }
        // The global id is read after addFeature, because the table fills it in when the feature
        // is added.
        val featureUuid = (feature.attributes[table.globalIdField] as? Guid)?.getUUID()
            ?: return@withLock UploadFailure(UploadError.GENERIC_ERROR)
        // The callback receives the new id before applyEdits, so it runs even if sending the edits
        // later throws.
        callback.invoke(featureUuid)
        applyEdits(table)
        UploadSuccess.UPLOADED
    }

    /**
     * Looks up the layer by its exact name IPS_Recordings, retries loading when the table is not
     * Loaded, then checks the status again. A table that is still not Loaded after the retry gives
     * GENERIC_ERROR.
     */
    internal suspend fun loadFeatureTable(): PositioningResult {
        val layer = map.getFeatureLayers().find { it.name == "IPS_Recordings" }
        val table = layer?.featureTable as? ServiceFeatureTable
            ?: return Failure(TableLoadError.FEATURE_TABLE_NOT_FOUND)
        return try {
            if (table.loadStatus.value != LoadStatus.Loaded) {
                table.retryLoad().getOrThrow()
            }
            if (table.loadStatus.value == LoadStatus.Loaded) Success(table)
            else Failure(TableLoadError.GENERIC_ERROR)
        } catch (e: Exception) {
            Log.w("IPSFeatureTableV2", "Failed to load ServiceFeatureTable: ${e.getErrorMessage()}")
            // Error code 18007 on authentication maps to ACCESS_FORBIDDEN, and service code 400
            // maps to FEATURE_TABLE_NOT_FOUND. An unknown host maps to NO_INTERNET, and everything
            // else to GENERIC_ERROR.
            val error = when (e) {
                is ArcGISAuthenticationException ->
                    if (e.errorCode == 18007) TableLoadError.ACCESS_FORBIDDEN else TableLoadError.GENERIC_ERROR
                is ServiceException ->
                    if (e.code == 400) TableLoadError.FEATURE_TABLE_NOT_FOUND else TableLoadError.GENERIC_ERROR
                is UnknownHostException -> TableLoadError.NO_INTERNET
                else -> TableLoadError.GENERIC_ERROR
            }
            Failure(error)
        }
    }

    private suspend fun addAttachment(feature: ArcGISFeature, s: String) {
        // The attachment name is the text after the last slash, so /data/rec/a.bin becomes a.bin.
        // The bytes are always sent as application/octet-stream.
        val name = s.substringAfterLast("/")
        val data = File(s).readFileBytes() ?: throw Exception("Failed to load recording from file")
        feature.addAttachment(name, "application/octet-stream", data).getOrThrow()
    }

    /**
     * Only the first edit result is inspected. Its own error is thrown first, then the first
     * attachment error, and a generic exception if neither exists but the result still completed
     * with errors.
     */
    private suspend fun applyEdits(table: ServiceFeatureTable) {
        val result = table.applyEdits().getOrThrow().firstOrNull()
        if (result?.completedWithErrors == true) {
            val error = result.error
                ?: result.attachmentResults.firstOrNull()?.error
            throw error ?: Exception("Failed to apply edits")
        }
    }

    /**
     * Global ids are matched with the UUID wrapped in braces inside quotes. Any count above zero
     * counts as present.
     */
    suspend fun hasFeature(uuid: UUID, table: ServiceFeatureTable): Boolean {
        val params = QueryParameters().apply {
            whereClause = "${table.globalIdField} = '{$uuid}'"
            maxFeatures = 1
        }
        return table.queryFeatureCount(params).getOrThrow() > 0
    }

    /**
     * Uses the same braced-UUID where clause as hasFeature, and returns the first match or null.
     */
    private suspend fun queryFeatureByUuid(uuid: UUID, table: ServiceFeatureTable): Feature? {
        val params = QueryParameters().apply {
            whereClause = "${table.globalIdField} = '{$uuid}'"
            maxFeatures = 1
        }
        return table.queryFeatures(params, QueryFeatureFields.LoadAll).getOrThrow().firstOrNull()
    }

    private suspend fun deleteFeatureByUuid(uuid: UUID, table: ServiceFeatureTable) {
        // Deleting is a no-op when no feature has that id, so a stale uuid does not block the
        // upload.
        val feature = queryFeatureByUuid(uuid, table) ?: return
        table.deleteFeature(feature).getOrThrow()
    }
}

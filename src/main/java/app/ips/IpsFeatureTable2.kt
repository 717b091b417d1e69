/*
 * Uploads an IPSFeature as a new feature in the map's ips_recordings service table, with its
 * recording file as an attachment. uploadRecording finds a loaded table, returns early when a
 * feature with the same global ID already exists, and builds attributes keyed by the field names
 * that fieldNames resolves. It then adds the feature, attaches the file, passes the new global ID
 * to the callback, and only then calls applyEdits. Until applyEdits runs, the added feature and
 * its attachment are pending edits on the table.
 */
package app.ips

import android.util.Log
import app.main.getFieldNameOrThrow
import app.main.getUUID
import app.upload.UploadError
import app.util3.getErrorMessage
import app.util3.readFileBytes
import com.sytenix.Guid
import com.sytenix.LoadStatus
import com.sytenix.data.ArcGISFeature
import com.sytenix.data.FeatureTable
import com.sytenix.data.QueryParameters
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.mapping.ArcGISMap
import ips.model.IPSFeature
import ips.model.RecordingKind
import java.io.File
import java.time.Instant
import java.util.UUID

class IpsFeatureTable2(val map: ArcGISMap) : IpsTable {

    companion object {
        val modelChecker = IpsFeatureTableChecker(1)

        /**
         * Throws if any of the eight fields is missing, because fieldNames throws. surveyDate goes
         * through toLong and is read as epoch milliseconds, so 1500 becomes 1.5 seconds after the
         * epoch. A null date or recording type is stored as null.
         */
        private fun buildAttributes(
            table: ServiceFeatureTable,
            feature: IPSFeature
        ): MutableMap<String, Any?> {
            val data = feature.data
            val timestamp = data.surveyDate?.let { Instant.ofEpochMilli(it.toLong()) }
            val names = fieldNames(table)

            // Map enum to the string values stored in the feature table
            val recordingTypeName = when (data.recordingType) {
                // The when has no else branch, so a new RecordingKind value will not compile until
                // it is mapped here.
                RecordingKind.SURVEY   -> "Survey"
                RecordingKind.QUALITY  -> "Quality"
                null                   -> null
            }

            return mutableMapOf(
                names.siteId to data.siteId,
                names.facilityId to data.facilityId,
                names.levelId to data.levelId,
                names.dateCreated to timestamp,
                names.device to data.device,
                names.comment to data.comment,
                names.appVersion to data.appVersion,
                names.recordingType to recordingTypeName
            )
        }

        @JvmStatic
        fun fieldNames(featureTable: FeatureTable): IpsFieldNames {
            val siteId = featureTable.getFieldNameOrThrow("Site ID")
            val facilityId = featureTable.getFieldNameOrThrow("Facility ID")
            val levelId = featureTable.getFieldNameOrThrow("Level ID")
            val device = featureTable.getFieldNameOrThrow("Device")
            val comment = featureTable.getFieldNameOrThrow("Comment")
            val appVersion = featureTable.getFieldNameOrThrow("App Version")
            val recordingType = featureTable.getFieldNameOrThrow("Recording Type")
            val dateCreated = featureTable.getFieldNameOrThrow("Date Created")
            return IpsFieldNames(
                siteId = siteId,
                facilityId = facilityId,
                levelId = levelId,
                device = device,
                comment = comment,
                appVersion = appVersion,
                recordingType = recordingType,
                dateCreated = dateCreated,
            )
        }
    }

    /**
     * The attachment name is the text after the last slash, so "/rec/a.bin" gives "a.bin" and a
     * path without a slash is used whole. A null read throws, and a failed attach is rethrown
     * through getOrThrow.
     */
    private suspend fun attachRecording(feature: ArcGISFeature, path: String) {
        val filename = path.substringAfterLast("/")
        val bytes = File(path).readFileBytes() ?: throw Exception("Failed to load recording from file")
        feature.addAttachment(
            name = filename,
            contentType = "application/octet-stream",
            data = bytes
        ).getOrThrow()
    }

    /**
     * Only the first result is checked. Its own error comes first, then its first attachment's
     * error, then a generic exception. An empty result list returns normally.
     */
    private suspend fun applyEdits(table: ServiceFeatureTable) {
        val results = table.applyEdits().getOrThrow()
        val first = results.firstOrNull()
        if (first?.completedWithErrors == true) {
            val error = first.error ?: first.attachmentResults.firstOrNull()?.error
            throw (error ?: Exception("Failed to apply edits"))
        }
    }

    private suspend fun hasFeatureWithGlobalId(uuid: UUID, table: ServiceFeatureTable): Boolean {
        val queryParams = QueryParameters().apply {
            maxFeatures = 1
            // For example, the clause is "<globalIdField> = '{<uuid>}'", with the UUID in braces
            // inside quotes.
            whereClause = "${table.globalIdField} = '{${uuid}}'"
        }
        return table.queryFeatureCount(queryParams).getOrThrow() > 0
    }

    /**
     * A loaded table named ips_recordings in any case that is not a ServiceFeatureTable gives
     * null. Any exception during the search is logged and also gives null.
     */
    internal suspend fun findServiceFeatureTable(): ServiceFeatureTable? {
        return try {
            map.tables
                .firstOrNull { table ->
                    if (table.loadStatus.value != LoadStatus.Loaded) {
                        // Each unloaded table gets one load retry while searching; a failed
                        // retry leaves that table unmatched and the search goes on.
                        table.retryLoad()
                    }
                    table.loadStatus.value == LoadStatus.Loaded &&
                        table.tableName.equals("ips_recordings", ignoreCase = true)
                } as? ServiceFeatureTable
        } catch (ex: Exception) {
            Log.w("IPSFeatureTableV1", "Failed to load ServiceFeatureTable: ${ex.getErrorMessage()}")
            null
        }
    }

    override suspend fun uploadRecording(
        feature: IPSFeature,
        tag: UUID?,
        statusCallback: (UUID) -> Unit,
    ): UploadResult {
        // Prefer an already-loaded ips_recordings table from this map; fall
        // back to retrying the load of the map's tables.
        val table = map.tables
            .firstOrNull {
                it.loadStatus.value == LoadStatus.Loaded && it.tableName.equals("ips_recordings", ignoreCase = true)
            }
                as? ServiceFeatureTable
            ?: findServiceFeatureTable()

        // With no usable table, a failure result is returned instead of an exception.
        table
            ?: return UploadFailure(UploadError.UNKNOWN_IPS_RECORDINGS_TABLE_SCHEMA)
        table.clearCache(false)
        // A feature without a global ID skips this check and always creates a new feature.
        if (feature.globalId != null && hasFeatureWithGlobalId(feature.globalId, table)) {
            return UploadSuccess.ALREADY_UPLOADED
        }
        // A creation exception, or a result that is not an ArcGISFeature, becomes a GENERIC_ERROR
        // result rather than an exception.
        val esriFeature = try {
            table.createFeature(buildAttributes(table, feature), null) as? ArcGISFeature
        } catch (ex: Exception) {
            Log.e("RecordingUpload.IPSFeatureTable", "Failed to create feature: ${ex.getErrorMessage()}")
            null
        } ?: return UploadFailure(UploadError.GENERIC_ERROR)
        // From here on, failures in addFeature, attachRecording or applyEdits throw out of
        // uploadRecording instead of returning an UploadFailure.
        table.addFeature(esriFeature).getOrThrow()

        // Attach the recording file before the edits are applied.
        feature.data.filePath?.let { attachRecording(esriFeature, it) }

        // The global ID is read from the added feature's attributes, and a value that is not a
        // Guid gives GENERIC_ERROR while the feature stays added as a pending edit.
        val guid = (esriFeature.attributes[table.globalIdField] as? Guid)
            ?.getUUID()
            ?: return UploadFailure(UploadError.GENERIC_ERROR)
        // The callback runs before applyEdits, so the caller already holds this ID if applyEdits
        // throws.
        statusCallback(guid)

        applyEdits(table)
        return UploadSuccess.UPLOADED
    }
}

/*
 * Stores a portal item's recorded features as JSON files in one directory, each named by a random
 * UUID, with any recording moved in beside it. addFeature copies the incoming record, flags it as
 * needing sync and writes it. updateFeature overwrites an existing file, and deleteFeature removes
 * the file and its recording. Every write goes through writeFeature, which Base64-encodes the Gson
 * JSON of an envelope and wraps it in a second JSON object tagged V2.
 */
package app.upload

import android.util.Base64
import android.util.Log
import app.util3.getErrorMessage
import app.util3.readFeatureFile
import com.google.gson.Gson
import ips.model.FeatureData
import ips.model.IPSFeature
import ips.model.LocalIPSFeature
import java.io.File
import java.nio.file.Files
import java.util.UUID
import storage.FeatureEncodedPayload
import storage.FeatureEnvelope
import storage.FeatureFormat
import storage.FeatureRecord

class RecordingUploadStore(
    private val directoryPath: String,
    private val portalUri: String,
    private val itemId: String
) {

    /**
     * Only names ending in json, in any case, are read, and files that readFeatureFile returns
     * null for are dropped. The newest survey date comes first, and a missing directory makes
     * list() return null, which gives an empty list.
     */
    fun listFeatures(): List<LocalIPSFeature> =
        File(directoryPath).list()?.filter { fileName -> fileName.endsWith("json", ignoreCase = true) }
            ?.map { fileName -> UUID.fromString(fileName.substringBeforeLast(".")) }
            ?.mapNotNull { uuid -> readFeatureFile(fileFor(uuid)) }
            ?.sortedByDescending { it.ipsFeature.data.surveyDate } ?: listOf()

    fun addFeature(record: IPSFeature, plannedItem: UUID?, username: String): LocalIPSFeature? {
        val uuid = UUID.randomUUID()
        val parent = File(directoryPath)
        // This creates missing parents too, and its result is not checked; a directory that still
        // cannot be used makes the move or write below throw, which returns null.
        if (!parent.exists()) {
            parent.mkdirs()
        }
        try {
            // Move the recording next to the feature file, named after the new uuid
            val filePath = record.data.filePath?.let { originalFile ->
                val path = File(originalFile).toPath()
                // This keeps the extension from the last dot, so a recording at /tmp/rec.bin
                // becomes directoryPath/uuid.bin.
                val newFileName = "$directoryPath/${uuid}${originalFile.substring(originalFile.lastIndexOf("."))}"
                // Without options, Files.move throws if the target exists or the source is
                // missing, and either way the catch returns null.
                Files.move(path, File(newFileName).toPath())
                newFileName
            }

            // All input data fields are copied unchanged except filePath, which now points at the
            // moved recording, or stays null when there was none.
            val updatedRecord = LocalIPSFeature(
                portalPath = portalUri,
                itemId = itemId,
                uuid = uuid,
                username = username,
                needsSync = true,
                isDeleted = false,
                plannedSurveyIPSFeatureLocalId = plannedItem,
                ipsFeature = IPSFeature(
                    localId = record.localId,
                    globalId = record.globalId,
                    data = FeatureData(
                        surveyDate = record.data.surveyDate,
                        device = record.data.device,
                        appVersion = record.data.appVersion,
                        comment = record.data.comment,
                        siteId = record.data.siteId,
                        facilityId = record.data.facilityId,
                        levelId = record.data.levelId,
                        recordingType = record.data.recordingType,
                        recorderDataType = record.data.recorderDataType,
                        surveyor = record.data.surveyor,
                        path = record.data.path,
                        planningDate = record.data.planningDate,
                        filePath = filePath
                    )
                )
            )

            writeFeature(
                uuid = uuid,
                record = updatedRecord
            )

            return updatedRecord
        } catch (e: Exception) {
            Log.w("RecordingUploadStore", "Failed to add feature: ${e.getErrorMessage()}")
            return null
        }
    }

    /**
     * This writes only when a feature with this uuid is already listed; otherwise it returns null
     * without touching disk. Listing reads and decodes every file in the directory.
     */
    fun updateFeature(uuid: UUID, updatedRecord: LocalIPSFeature): LocalIPSFeature? {
        val feature = listFeatures().find {
            it.uuid == uuid
        } ?: return null

        writeFeature(
            uuid = uuid,
            record = updatedRecord
        )
        return updatedRecord
    }

    /**
     * The file is read first so the recording path is known, and a file that cannot be read is
     * left in place. Delete results are ignored, and exceptions are only logged.
     */
    fun deleteFeature(uuid: UUID) {
        val file = fileFor(uuid)
        val record = readFeatureFile(file)

        record?.let {
            try {
                file.delete()
                record.ipsFeature.data.filePath?.let { File(it).delete() }
            } catch (e: Exception) {
                Log.w("RecordingUploadStore", "deleteLocalIPSFeature error: ${e.getErrorMessage()}")
            }
        }
    }

    private fun writeFeature(
        uuid: UUID,
        record: LocalIPSFeature
    ) {
        val localIPSFeature = record.ipsFeature
        val ipsFeatureData = localIPSFeature.data

        val polylineJson = ipsFeatureData.path?.toPolyline()?.toJson()

        val feature = FeatureRecord(
            localId = localIPSFeature.localId,
            globalId = localIPSFeature.globalId,
            filePath = ipsFeatureData.filePath,
            device = ipsFeatureData.device,
            appVersion = ipsFeatureData.appVersion,
            comment = ipsFeatureData.comment,
            siteId = ipsFeatureData.siteId,
            facilityId = ipsFeatureData.facilityId,
            levelId = ipsFeatureData.levelId,
            recordingType = ipsFeatureData.recordingType,
            recorderDataType = ipsFeatureData.recorderDataType,
            path = polylineJson,
            planningDate = ipsFeatureData.planningDate,
            surveyDate = ipsFeatureData.surveyDate,
            surveyor = ipsFeatureData.surveyor
        )

        val envelope = FeatureEnvelope(
            portalPath = record.portalPath,
            itemId = record.itemId,
            uuid = record.uuid,
            username = record.username,
            needsSync = record.needsSync,
            isDeleted = record.isDeleted,
            plannedSurveyIPSFeatureLocalId = record.plannedSurveyIPSFeatureLocalId,
            feature = feature
        )

        // The envelope is serialized with Gson and Base64-encoded with DEFAULT flags, which insert
        // line breaks. It is then wrapped with a V2 format tag and serialized again.
        val encodedPayload = FeatureEncodedPayload(
            data = Base64.encodeToString(Gson().toJson(envelope).toByteArray(), Base64.DEFAULT),
            format = FeatureFormat.V2
        )

        val payloadString = Gson().toJson(encodedPayload)

        // writeText replaces any existing file, so an update rewrites the whole record.
        fileFor(uuid).writeText(payloadString)
    }

    private fun fileFor(uuid: UUID): File {
        return File("$directoryPath/$uuid.json")
    }
}

/*
 * Uploads one recording into the map's IPS table and turns failures into UploadError codes.
 * uploadRecording loads the table state and dispatches on which of two table classes it is. It
 * reports the result through the callback, while exceptions are logged and converted by
 * toErrorCode.
 */
package app.upload

import android.util.Log
import app.ips.IpsFeatureTable
import app.ips.IpsFeatureTable2
import app.ips.IpsFeatureTableChecker
import app.ips.UploadFailure
import app.util3.getErrorMessage
import com.sytenix.exceptions.ArcGISAuthenticationException
import com.sytenix.exceptions.ServiceException
import com.sytenix.mapping.ArcGISMap
import ips.model.IPSFeature
import java.net.UnknownHostException
import java.util.UUID

/**
 * recordingFeatureId, which may be null, and onProgress are passed unchanged to the table's own
 * upload.
 */
suspend fun RecordingUploadManager.uploadRecording(
    map: ArcGISMap,
    callback: UploadStatusCallback,
    service: IPSFeature,
    recordingFeatureId: UUID?,
    onProgress: (UUID) -> Unit,
    manager: RecordingUploadManager,
) {
    // A null state is reported as an unknown schema without attempting any upload.
    val tableState = IpsFeatureTableChecker.DEFAULT.loadItemState(map)
    if (tableState == null) {
        callback(UploadFailure(UploadError.UNKNOWN_IPS_RECORDINGS_TABLE_SCHEMA))
        return
    }

    try {
        // An exception from the table upload, or from the callback itself, is caught below, which
        // then calls the callback with a failure.
        callback(
            when (tableState) {
                is IpsFeatureTable -> tableState.uploadRecording(service, recordingFeatureId, onProgress)
                is IpsFeatureTable2 -> tableState.uploadRecording(service, recordingFeatureId, onProgress)
                else -> UploadFailure(UploadError.UNKNOWN_IPS_RECORDINGS_TABLE_SCHEMA)
            }
        )
    } catch (e: Exception) {
        Log.d("RecordingUploadManager", "Upload failed: ${e.getErrorMessage()}")
        callback(UploadFailure(manager.toErrorCode(e)))
    }
}

/**
 * Maps by type and then code: an authentication error with code 18007 becomes ACCESS_FORBIDDEN, a
 * ServiceException with code 400 becomes MAP_NOT_FOUND, and UnknownHostException becomes
 * NO_INTERNET, the only code isRetryable accepts. Anything else becomes GENERIC_ERROR.
 */
fun RecordingUploadManager.toErrorCode(e: Exception): UploadError {
    return when (e) {
        is ArcGISAuthenticationException ->
            if (e.errorCode == 18007) UploadError.ACCESS_FORBIDDEN
            else UploadError.GENERIC_ERROR
        is ServiceException ->
            if (e.code == 400) UploadError.MAP_NOT_FOUND
            else UploadError.GENERIC_ERROR
        is UnknownHostException -> UploadError.NO_INTERNET
        else -> UploadError.GENERIC_ERROR
    }
}
